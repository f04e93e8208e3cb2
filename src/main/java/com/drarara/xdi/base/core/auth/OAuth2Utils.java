/*
 * Static helpers for OAuth2 configuration: one adapts a Log4J2 logger to the metadata's own logger
 * interface, and another derives the client credential mode from properties. The JSON helper
 * flattens the "security" object into Properties with dotted keys ("name.i" for values,
 * "name.i.key" for map keys). convertPropertiesToMap reads that same key shape back into plain
 * strings, lists or maps.
 */
package com.drarara.xdi.base.core.auth;

import com.indy.runtime.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.Logger;

public class OAuth2Utils {

    /**
     * Sets a Log4J2 {@code Logger} on the given OAuth2 metadata.
     *
     * @param meta The OAuth2 metadata receiving the logger
     * @param logger The Log4J2 Logger you want to use with the OAuth2 Framework
     */
    public static void setLog4JLogger(OAuth2Metadata meta, Logger logger) {
        meta.setLogger(wrapLog4JLogger(logger));
    }

    /**
     * Each method forwards to the Log4J2 method of the same level with the same arguments.
     */
    private static OAuth2Metadata.Logger wrapLog4JLogger(org.apache.logging.log4j.Logger logger) {
        return new OAuth2Metadata.Logger() {

            @Override
            public void debug(String message) {
                logger.debug(message);
            }

            @Override
            public void warn(String message, Exception e) {
                logger.warn(message, e);
            }

            @Override
            public void warn(String message) {
                logger.warn(message);
            }
        };
    }

    /**
     * Builds the map in two passes: first "name" keys become strings and "name.N" keys become
     * lists, while "name.N.key" entries are gathered separately; then each gathered key list is
     * paired by position with the value list of the same name to replace that list with a map, so
     * a.1=x plus a.1.key=k yields a={k=x}.
     */
    public static Map<String, Object> convertPropertiesToMap(Properties props) {
        Map<String, Object> newMap = new HashMap<>();
        Map<String, List<String>> keysMap = new HashMap<>();

        for (Map.Entry<Object, Object> entry : props.entrySet()) {
            // Keys and values must be Strings; any other type in the Properties throws
            // ClassCastException.
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // The dot is escaped because split takes a regular expression; keys with four or more
            // parts fall through every branch and are dropped.
            String[] splitKey = key.split("\\.");

            if (splitKey.length == 1) {
                newMap.put(key, value);
            } else if (splitKey.length == 2) {
                // Whatever order the entries come in, the value numbered N (from 1) is set at
                // position N - 1, the list growing as needed; a non-numeric N throws
                // NumberFormatException.
                if (!newMap.containsKey(splitKey[0])) {
                    newMap.put(splitKey[0], new ArrayList<String>());
                }
                setNumbered((List<String>) newMap.get(splitKey[0]), splitKey[1], value);
            } else if (splitKey.length == 3) {
                if (!keysMap.containsKey(splitKey[0])) {
                    keysMap.put(splitKey[0], new ArrayList<String>());
                }
                setNumbered(keysMap.get(splitKey[0]), splitKey[1], value);
            }
        }

        // Every name with ".key" entries needs a "name.N" list as well, or values is null and this
        // throws; the key list must also be at least as long as the value list, or get(i) throws.
        for (Map.Entry<String, List<String>> entry : keysMap.entrySet()) {
            List<String> values = (List<String>) newMap.get(entry.getKey());
            Map<String, String> kvMap = new HashMap<>();
            for (int i = 0; i < values.size(); i++) {
                kvMap.put(entry.getValue().get(i), values.get(i));
            }
            newMap.put(entry.getKey(), kvMap);
        }

        return newMap;
    }

    /**
     * Sets the value numbered N (from 1) at position N - 1, growing the list with nulls as needed.
     */
    private static void setNumbered(List<String> strings, String number, String value) {
        int index = Integer.parseInt(number);
        while (strings.size() < index) {
            strings.add(null);
        }
        strings.set(index - 1, value);
    }

    /**
     * The root must be a JSON object holding a "security" object; if that member is absent, node
     * is null and keySet throws NullPointerException.
     */
    public static Properties authJsonToProperties(String json) throws Exception {
        Map<?, ?> root = (Map<?, ?>) JsonUtils.jsonNodeToObject(json);
        Map<?, ?> node = (Map<?, ?>) root.get("security");
        Properties props = new Properties();
        for (Object o : node.keySet()) {
            authJsonToProperties(node.get(o), (String) o, props);
        }
        return props;
    }

    /**
     * String values are stored under the name itself; in objects and arrays only string members
     * are kept, numbered from 1 with no gaps for skipped members, and an object member also stores
     * its key under "name.i.key"; other value types are ignored.
     */
    private static void authJsonToProperties(Object node, String name, Properties props) {
        if (node instanceof String) {
            props.put(name, node);
        } else if (node instanceof Map) {
            int i = 1;
            for (String key : (Set<String>) ((Map) node).keySet()) {
                if (((Map<?, ?>) node).get(key) instanceof String) {
                    props.put(name + "." + i + ".key", key);
                    props.put(name + "." + i, ((Map<?, ?>) node).get(key));
                    i++;
                }
            }
        } else if (node instanceof List) {
            int i = 1;
            for (Object value : (List<?>) node) {
                if (value instanceof String) {
                    props.put(name + "." + i, value);
                    i++;
                }
            }
        }
    }

    /**
     * A sendClientCredentialsPolicy label takes precedence unless it resolves to NONE; then the
     * two flags apply, so useClientId4TokenGeneration=true with the secret flag true gives
     * PARAMETER_CLIENT_ID_AND_SECRET, and the secret flag alone leaves NONE; a missing flag parses
     * as false.
     */
    public static OAuth2.CredentialMode computeClientCredentialPolicy(Properties properties) {
        boolean sendClientId = Boolean.parseBoolean(properties.getProperty("useClientId4TokenGeneration"));
        boolean sendClientSecret = Boolean.parseBoolean(properties.getProperty("useClientSecret4TokenGeneration"));
        OAuth2.CredentialMode clientCredentialPolicy = OAuth2.CredentialMode.NONE;
        // Uses get rather than getProperty, so default Properties are not consulted for this key,
        // and a non-String value throws ClassCastException.
        String sendClientCredentialsPolicyValue = (String) properties.get("sendClientCredentialsPolicy");
        if (sendClientCredentialsPolicyValue != null)
            clientCredentialPolicy = OAuth2.CredentialMode.fromLabel(sendClientCredentialsPolicyValue);
        if (clientCredentialPolicy == OAuth2.CredentialMode.NONE && sendClientId) {
            if (sendClientSecret) {
                clientCredentialPolicy = OAuth2.CredentialMode.PARAMETER_CLIENT_ID_AND_SECRET;
            } else {
                clientCredentialPolicy = OAuth2.CredentialMode.PARAMETER_CLIENT_ID;
            }
        }
        return clientCredentialPolicy;
    }
}
