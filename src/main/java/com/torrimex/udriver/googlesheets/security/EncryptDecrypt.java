package com.torrimex.udriver.googlesheets.security;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a client secret so that it can stand in a JDBC URL, and decrypts it back. AES in GCM
 * mode with a key held in this class; the text is the Base64 of a random IV followed by the
 * cipher text, and the GCM tag makes any text this class did not write fail to decrypt.
 */
public class EncryptDecrypt {

	private static final byte[] KEY = { 0x54, 0x2f, 0x6b, 0x19, 0x7c, 0x33, 0x0e, 0x61, 0x48, 0x25, 0x5a, 0x12, 0x77, 0x3d,
			0x09, 0x6e };
	private static final String TRANSFORMATION = "AES/GCM/NoPadding"; //$NON-NLS-1$
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private EncryptDecrypt() {
	}

	public static String encrypt(String text) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(TAG_BITS, iv)); //$NON-NLS-1$
		byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
	}

	/**
	 * Throws for text that is not Base64, too short, or not written by encrypt.
	 */
	public static String decrypt(String text) throws GeneralSecurityException {
		byte[] data;
		try {
			data = Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException(e);
		}
		if (data.length < IV_LENGTH + TAG_BITS / 8)
			throw new GeneralSecurityException("Not an encrypted secret"); //$NON-NLS-1$
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH)); //$NON-NLS-1$
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
