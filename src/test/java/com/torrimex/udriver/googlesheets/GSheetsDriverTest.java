/*
 * Checks GSheetsDriver's URL handling: acceptsURL recognises the torrimex and drarara prefixes and
 * refuses other JDBC URLs, and connect refuses a URL whose OAuth2 parameters cannot make
 * credentials, with a separate bundle message for each gap.
 */
package com.torrimex.udriver.googlesheets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class GSheetsDriverTest {

	private final GSheetsDriver driver = new GSheetsDriver();

	@Test
	void acceptsBothPrefixes() throws SQLException {
		assertTrue(driver.acceptsURL("jdbc:torrimex:google:spreadsheet?oauth2AccessToken=x"));
		assertTrue(driver.acceptsURL("jdbc:drarara:google:spreadsheet"));
		assertFalse(driver.acceptsURL("jdbc:mysql://localhost/db"));
	}

	@Test
	void refusesUrlsWithoutUsableCredentials() {
		String base = "jdbc:torrimex:google:spreadsheet";
		assertEquals(Messages.getString("GSheetsDriver.2"),
				assertThrows(SQLException.class, () -> driver.connect(base, new Properties())).getMessage());
		assertEquals(Messages.getString("GSheetsDriver.0"),
				assertThrows(SQLException.class, () -> driver.connect(base + "?oauth2RefreshToken=r&oauth2ClientSecret=s", new Properties())).getMessage());
		assertEquals(Messages.getString("GSheetsDriver.1"),
				assertThrows(SQLException.class, () -> driver.connect(base + "?oauth2RefreshToken=r&oauth2ClientId=c", new Properties())).getMessage());
	}
}
