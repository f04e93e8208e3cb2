/*
 * A JDBC driver that turns a Google Sheets URL into a GSheetsConnection. connect rewrites the
 * legacy prefix to the current one, reads OAuth2 settings from the URL query string, and builds
 * the OAuth2Metadata the connection uses to authorize each API request. At least one of an access
 * token or a refresh token is required, and a refresh token alone also needs a client id and a
 * client secret.
 */
package com.torrimex.udriver.googlesheets;

import com.drarara.xdi.base.core.auth.OAuth2Metadata;
import com.torrimex.udriver.googlesheets.security.EncryptDecrypt;
import com.torrimex.udriver.jdbc.DriverImpl;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class GSheetsDriver extends DriverImpl {

    protected static final String urlFormat = "jdbc:drarara:google:spreadsheet"; //$NON-NLS-1$
    protected static final String legacyUrlFormat = "jdbc:torrimex:google:spreadsheet"; //$NON-NLS-1$
    static {
        try {
            DriverManager.registerDriver(new GSheetsDriver(urlFormat + "(.*)", 1, 0)); //$NON-NLS-1$
        } catch (SQLException e) {
            throw new RuntimeException(Messages.getString("GSheetsDriver.3")); //$NON-NLS-1$
        }
    }

    public GSheetsDriver() {
        // The no-argument form accepts both the current and the legacy prefix.
        super(urlFormat + "(.*)" + "|" + legacyUrlFormat + "(.*)", 1, 0); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public GSheetsDriver(String urlRegexpMatcher, int majorVersion, int minorVersion) {
        super(urlRegexpMatcher, majorVersion, minorVersion);
    }

    @Override
    public boolean acceptsURL(String url) throws SQLException {
        // A legacy URL is checked as if it used the current prefix, so both forms are accepted.
        if (url.startsWith(legacyUrlFormat)) {
            url = url.replace(legacyUrlFormat, urlFormat);
        }
        return url.startsWith(urlFormat);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        String accessToken = null;
        String refreshToken = null;
        String clientId = null;
        String clientSecret = null;
        // Timeouts stay -1 unless the URL sets them.
        int connectionTimeout = -1;
        int readTimeout = -1;
        url = url.replace(legacyUrlFormat, urlFormat);
        // Only a URL with text after the prefix has a query to parse.
        if (url.length() > urlFormat.length()) {
            String query = null;
            try {
                URI uri = new URI(url.replace(urlFormat, "jdbc://driver")); //$NON-NLS-1$
                query = uri.getRawQuery();
            } catch (URISyntaxException e) {
                throw new SQLException(e);
            }
            if (query != null) {
                String[] split = query.split("&"); //$NON-NLS-1$
                for (String part : split) {
                    // Parts without an equals sign are skipped; values are URL-decoded, and a key
                    // later in the query overwrites an earlier one.
                    int index = part.indexOf("="); //$NON-NLS-1$
                    if (index > -1) {
                        String value = part.substring(index + 1);
                        try {
                            value = URLDecoder.decode(value, "UTF-8"); //$NON-NLS-1$
                        } catch (UnsupportedEncodingException e) {
                            throw new SQLException(e);
                        }
                        // Keys are matched case-insensitively against the start of the part;
                        // oauth2clientsecret and oauth2encryptedclientsecret both set
                        // clientSecret, the latter after decryption, so whichever comes later
                        // wins. A non-numeric timeout throws NumberFormatException from
                        // Integer.valueOf.
                        if (part.toLowerCase().startsWith("oauth2accesstoken")) //$NON-NLS-1$
                            accessToken = value;
                        else if (part.toLowerCase().startsWith("oauth2refreshtoken")) //$NON-NLS-1$
                            refreshToken = value;
                        else if (part.toLowerCase().startsWith("oauth2clientid")) //$NON-NLS-1$
                            clientId = value;
                        else if (part.toLowerCase().startsWith("oauth2clientsecret")) //$NON-NLS-1$
                            clientSecret = value;
                        else if (part.toLowerCase().startsWith("oauth2connectiontimeout")) //$NON-NLS-1$
                            connectionTimeout = Integer.valueOf(value);
                        else if (part.toLowerCase().startsWith("oauth2readtimeout")) //$NON-NLS-1$
                            readTimeout = Integer.valueOf(value);
                        else if (part.toLowerCase().startsWith("oauth2encryptedclientsecret")) //$NON-NLS-1$
                            try {
                                clientSecret = EncryptDecrypt.decrypt(value);
                            } catch (Exception e) {
                                throw new SQLException(e);
                            }
                    }
                }
            }
        }
        OAuth2Metadata md = null;

        if ((accessToken != null && !accessToken.isEmpty()) || (refreshToken != null && !refreshToken.isEmpty())) {

            // Without an access token, the client id and secret must both be non-null; an empty
            // string still passes these checks.
            if ((accessToken == null || accessToken.isEmpty())) {
                if (clientId == null)
                    throw new SQLException(Messages.getString("GSheetsDriver.0")); //$NON-NLS-1$
                if (clientSecret == null)
                    throw new SQLException(Messages.getString("GSheetsDriver.1")); //$NON-NLS-1$
            }
            md = new OAuth2Metadata();
            md.clientId = clientId;
            md.clientSecret = clientSecret;
            // The token endpoint base can be changed with the google.accounts.url system property.
            md.tokenEndpoint = System.getProperty("google.accounts.url", "https://accounts.google.com") + "/o/oauth2/token"; // Google//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            md.scope = "https://spreadsheets.google.com/feeds"; //$NON-NLS-1$
            md.refreshToken = refreshToken;
            md.accessToken = accessToken;
            md.connectionTimeout = connectionTimeout;
            md.readTimeout = readTimeout;

        } else {
            throw new SQLException(Messages.getString("GSheetsDriver.2")); //$NON-NLS-1$
        }
        return new GSheetsConnection(this, md);
    }

}
