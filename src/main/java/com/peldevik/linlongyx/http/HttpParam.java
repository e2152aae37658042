package com.peldevik.linlongyx.http;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters, kept in the order they were added.
 */
public class HttpParam {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * @return the URL-encoded query, such as "a=1&b=x%20y"
     */
    public String getQueryString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
        }
        return query.toString();
    }
}
