package com.chuanglan.shanyan_sdk.utils;

import java.util.UUID;

/**
 * A fresh random token for each request.
 */
public class RandomUtil {
    public static String getRandoms() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
