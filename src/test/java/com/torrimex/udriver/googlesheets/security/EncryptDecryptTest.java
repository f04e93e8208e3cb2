/*
 * Checks that EncryptDecrypt.decrypt returns exactly what encrypt was given, including '+', '/'
 * and '='. It also checks that a foreign string, non-Base64 text and a ciphertext with one
 * character changed are each refused with GeneralSecurityException.
 */
package com.torrimex.udriver.googlesheets.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.GeneralSecurityException;

import org.junit.jupiter.api.Test;

class EncryptDecryptTest {

	@Test
	void decryptsOnlyWhatItEncrypted() throws GeneralSecurityException {
		String encrypted = EncryptDecrypt.encrypt("s3cret+/=");
		assertEquals("s3cret+/=", EncryptDecrypt.decrypt(encrypted));
		assertThrows(GeneralSecurityException.class, () -> EncryptDecrypt.decrypt("c2VjcmV0c2VjcmV0c2VjcmV0c2VjcmV0c2VjcmV0"));
		assertThrows(GeneralSecurityException.class, () -> EncryptDecrypt.decrypt("not base64!"));
		char[] tampered = encrypted.toCharArray();
		// Swapping between 'A' and 'B' always changes character 20.
		tampered[20] = tampered[20] == 'A' ? 'B' : 'A';
		assertThrows(GeneralSecurityException.class, () -> EncryptDecrypt.decrypt(new String(tampered)));
	}
}
