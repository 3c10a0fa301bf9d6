package cn.sydetia.main.net.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of one request, sent as its headers. A null value removes the key.
 */
public class RequestParams {
    public Map<String, String> params = new HashMap<>();

    public RequestParams() {
    }

    public RequestParams(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }
}
