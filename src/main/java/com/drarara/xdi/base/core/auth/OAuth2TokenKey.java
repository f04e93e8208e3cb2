/*
 * Copies every connection and credential setting from an OAuth2Metadata into a fixed set of final
 * fields, so that the result can be compared as a value, for example as a map key. The hashCode
 * and equals methods cover the same fields, which keeps equal keys on equal hashes. The two string
 * maps are compared with Map.equals, and each enters hashCode as a hash of its entries, sorted by
 * their "key:value" text, so the order in which entries were inserted has no effect.
 */
package com.drarara.xdi.base.core.auth;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class OAuth2TokenKey {

    private final String state;
    private final String login;
    private final String password;
    private final String securityToken;
    private final String flowType;
    private final String refreshToken;
    private final String clientSecret;
    private final String clientId;
    /**
     * These two maps are the very objects held by the metadata, because the constructor assigns
     * the references directly; changing one of them after the key is built changes this key's hash
     * and equality.
     */
    private final Map<String, String> additionnalParameters;
    private final Map<String, String> additionnalHttpHeaders;
    private final OAuth2.CredentialMode clientCredentialPolicy;
    private final String tokenEndpoint;
    private final String tokenEndpointHttpMethod;
    private final String scope;
    private final String authEndpoint;
    private final String redirectEndpoint;
    private final String code;
    private final int numberOfAttempts;
    private final int connectionTimeout;
    private final int readTimeout;
    private final String proxyHost;
    private final int proxyPort;
    private final String proxyUser;
    private final String proxyPassword;
    private final Boolean enableHostnameVerification;
    private final Boolean enableCertificateVerification;

    /**
     * Reads each field straight from the metadata, so a null argument throws NullPointerException;
     * fields added to OAuth2Metadata are not part of the key until they are copied here and added
     * to both hashCode and equals.
     */
    public OAuth2TokenKey(final OAuth2Metadata oAuth2Metadata) {
        state = oAuth2Metadata.state;
        login = oAuth2Metadata.login;
        password = oAuth2Metadata.password;
        securityToken = oAuth2Metadata.securityToken;
        flowType = oAuth2Metadata.flowType;
        refreshToken = oAuth2Metadata.refreshToken;
        clientSecret = oAuth2Metadata.clientSecret;
        clientId = oAuth2Metadata.clientId;
        additionnalParameters = oAuth2Metadata.additionnalParameters;
        additionnalHttpHeaders = oAuth2Metadata.additionnalHttpHeaders;
        clientCredentialPolicy = oAuth2Metadata.clientCredentialPolicy;
        tokenEndpoint = oAuth2Metadata.tokenEndpoint;
        tokenEndpointHttpMethod = oAuth2Metadata.tokenEndpointHttpMethod;
        scope = oAuth2Metadata.scope;
        authEndpoint = oAuth2Metadata.authEndpoint;
        redirectEndpoint = oAuth2Metadata.redirectEndpoint;
        code = oAuth2Metadata.code;
        numberOfAttempts = oAuth2Metadata.numberOfAttempts;
        connectionTimeout = oAuth2Metadata.connectionTimeout;
        readTimeout = oAuth2Metadata.readTimeout;
        proxyHost = oAuth2Metadata.proxyHost;
        proxyPort = oAuth2Metadata.proxyPort;
        proxyUser = oAuth2Metadata.proxyUser;
        proxyPassword = oAuth2Metadata.proxyPassword;
        enableHostnameVerification = oAuth2Metadata.enableHostnameVerification;
        enableCertificateVerification = oAuth2Metadata.enableCertificateVerification;
    }

    @Override
    public int hashCode() {
        // Must list the same fields that equals compares; the maps enter as their entry hashes, so
        // two keys whose maps hold the same entries in different orders get the same hash.
        return Objects.hash(
            hashCode(this.additionnalHttpHeaders), hashCode(this.additionnalParameters),
            this.authEndpoint, this.clientCredentialPolicy,
            this.clientId, this.clientSecret, this.code, this.connectionTimeout, this.readTimeout,
            this.enableCertificateVerification, this.enableHostnameVerification, this.flowType, this.login,
            this.numberOfAttempts, this.password, this.proxyHost, this.proxyPassword, this.proxyPort,
            this.proxyUser, this.redirectEndpoint, this.refreshToken, this.scope, this.securityToken, this.state,
            this.tokenEndpoint, this.tokenEndpointHttpMethod
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so an instance of a subclass is never equal to an instance of
        // this class.
        if (getClass() != obj.getClass())
            return false;
        OAuth2TokenKey other = (OAuth2TokenKey) obj;
        // The maps are compared entry by entry, and a null map is distinct from an empty one.
        return Objects.equals(this.additionnalHttpHeaders, other.additionnalHttpHeaders)
            && Objects.equals(this.additionnalParameters, other.additionnalParameters)
            && Objects.equals(authEndpoint, other.authEndpoint)
            && this.clientCredentialPolicy == other.clientCredentialPolicy
            && Objects.equals(clientId, other.clientId) && Objects.equals(clientSecret, other.clientSecret)
            && Objects.equals(code, other.code) && this.connectionTimeout == other.connectionTimeout
            && this.readTimeout == other.readTimeout
            && Objects.equals(enableCertificateVerification, other.enableCertificateVerification)
            && Objects.equals(enableHostnameVerification, other.enableHostnameVerification)
            && Objects.equals(flowType, other.flowType) && Objects.equals(login, other.login)
            && this.numberOfAttempts == other.numberOfAttempts && Objects.equals(password, other.password)
            && Objects.equals(proxyHost, other.proxyHost) && Objects.equals(proxyPassword, other.proxyPassword)
            && proxyPort == other.proxyPort && Objects.equals(proxyUser, other.proxyUser)
            && Objects.equals(redirectEndpoint, other.redirectEndpoint)
            && Objects.equals(refreshToken, other.refreshToken) && Objects.equals(scope, other.scope)
            && Objects.equals(securityToken, other.securityToken) && Objects.equals(state, other.state)
            && Objects.equals(tokenEndpoint, other.tokenEndpoint)
            && Objects.equals(tokenEndpointHttpMethod, other.tokenEndpointHttpMethod);
    }

    /**
     * A null map gives 0, while an empty map gives Arrays.hashCode of an empty array, which is 1;
     * for {b=2, a=1} the entries sort as "a:1" then "b:2", and each is hashed as Objects.hash(key,
     * value) before the array is hashed, so the result does not depend on iteration order.
     */
    private int hashCode(Map<String, String> map) {
        if (map == null || map.entrySet() == null) {
            return 0;
        } else {
            return Arrays.hashCode(map.entrySet().stream()
                .sorted((e1, e2) -> format(e1).compareTo(format(e2)))
                .map(entry -> Objects.hash(entry.getKey(), entry.getValue()))
                .toArray()
            );
        }
    }

    /**
     * String.format writes a null key or value as "null", so the sort never fails on null entries.
     */
    private String format(Map.Entry<String, String> entry) {
        return String.format("%s:%s", entry.getKey(), entry.getValue());
    }
}
