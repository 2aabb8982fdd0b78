/*
 * Keeps one token URL per instance under a fixed map key; getTokenUrl returns null until a URL is
 * set, and each set replaces the previous one.
 */
package com.eltevo.smartbox.phone.common;

import java.util.HashMap;

public class TokenStorage {

    private static final String TOKENURL = "tokenurl";
    private HashMap<String, String> map = new HashMap<String, String>();

    public void setTokenUrl(String tokenUrl) {
        map.put(TOKENURL, tokenUrl);
    }

    public String getTokenUrl() {
        return map.get(TOKENURL);
    }
}
