package com.brarolia.library.utils;

import com.brarolia.library.http.utils.EncryptUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures for the lock cloud.
 */
public class NetUtils {

    /**
     * MD5 over the path, the parameters sorted by name as name=value joined by "&", and the client
     * secret.
     */
    public static String getSign(String path, Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder(path);
        String sep = "?";
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = "&";
        }
        return EncryptUtil.makeMD5(sb.append(secret).toString());
    }
}
