/*
 * Finds a parameter by hand: it takes the text after the first '?', drops any '#' fragment, splits
 * on '&' and compares the part before each '=' with the key.
 */
package com.garnoren.huyingmall.Utils;

import java.net.URLDecoder;

/**
 * Reads one query parameter from a URL such as "app://live?params=123".
 */
public class UrlParamParser {

    /**
     * The URL-decoded value of the first parameter named key, or "" when there is none.
     */
    public static String parseUrlParam(String url, String key) {
        if (url == null || key == null) {
            return "";
        }
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return "";
        }
        String query = url.substring(queryStart + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // A malformed escape such as "%zz" makes the decoder throw, and the raw text
                    // is returned instead.
                    return value;
                }
            }
        }
        return "";
    }
}
