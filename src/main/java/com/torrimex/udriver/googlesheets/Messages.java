package com.torrimex.udriver.googlesheets;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of this package, read from the messages.properties bundle beside it.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.torrimex.udriver.googlesheets.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * The text under the key, or the key between exclamation marks when the bundle lacks it.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
