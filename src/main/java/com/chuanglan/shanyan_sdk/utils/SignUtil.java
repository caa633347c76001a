/*
 * Both signing steps return lower-case hex through toHex, and both log the exception and return an
 * empty string when a JCA call throws. If getSignKey's result is used as buildSign's key, the 64
 * hex characters are keyed as UTF-8 text, not as the 32 raw digest bytes.
 */
package com.chuanglan.shanyan_sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request parameters: an HMAC-SHA256 over the entries as key=value pairs joined with "&" in
 * key order, with a key derived from the appId.
 */
public class SignUtil {

    public static String getSignKey(String appId) {
        try {
            // String.valueOf turns a null appId into the text "null", so null is hashed rather
            // than throwing.
            return toHex(MessageDigest.getInstance("SHA-256").digest(String.valueOf(appId).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtil.error("ExceptionFenroNiaTask", "getSignKey Exception_e=", e);
            return "";
        }
    }

    public static String buildSign(Map<String, Object> params, String key) {
        StringBuilder content = new StringBuilder();
        // TreeMap orders by key, so the input map's order does not matter: {b=2, a=1} becomes
        // "a=1&b=2". A null value is appended as "null". A null key throws here, outside the try.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null key throws NullPointerException inside the try, so it ends in the catch and
            // returns "".
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtil.error("ExceptionFenroNiaTask", "buildSign Exception_e=", e);
            return "";
        }
    }

    /** Lower-case hex of the bytes. */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %x formats a Byte argument as its unsigned value, so -1 becomes "ff" rather than a
            // negative number.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
