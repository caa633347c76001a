/*
 * Holds the string keys that name cached entries. All but one share a common prefix followed by a
 * letter and a digit. Groups E, A, B, C and D run from 1 to 9, and group F stops at 8. The class
 * keeps no logic. Every field except cacheKeyA1 is static final and set from a literal, so the
 * compiler copies its value into each class that reads it, and changing one means recompiling
 * those readers.
 */
package app.fenronia;

public class CacheKeys {
    public static final String cacheKeyE1 = "cl_jm_e1";
    public static final String cacheKeyE2 = "cl_jm_e2";
    public static final String cacheKeyE3 = "cl_jm_e3";
    public static final String cacheKeyE4 = "cl_jm_e4";
    public static final String cacheKeyE5 = "cl_jm_e5";

    public static final String cacheKeyE6 = "cl_jm_e6";
    public static final String cacheKeyE7 = "cl_jm_e7";
    public static final String cacheKeyE8 = "cl_jm_e8";
    public static final String cacheKeyE9 = "cl_jm_e9";

    /**
     * Unlike the other keys this one is not final. Any code can reassign it at runtime, and every
     * later reader then gets the new value. It is also not copied into readers at compile time.
     */
    public static String cacheKeyA1 = "cl_jm_a1";
    public static final String cacheKeyA2 = "cl_jm_a2";

    public static final String cacheKeyA3 = "cl_jm_a3";
    public static final String cacheKeyA4 = "cl_jm_a4";
    public static final String cacheKeyA5 = "cl_jm_a5";
    public static final String cacheKeyA6 = "cl_jm_a6";
    public static final String cacheKeyA7 = "cl_jm_a7";
    public static final String cacheKeyA8 = "cl_jm_a8";
    public static final String cacheKeyA9 = "cl_jm_a9";

    public static final String cacheKeyB1 = "cl_jm_b1";
    public static final String cacheKeyB2 = "cl_jm_b2";
    public static final String cacheKeyB3 = "cl_jm_b3";
    public static final String cacheKeyB4 = "cl_jm_b4";
    public static final String cacheKeyB5 = "cl_jm_b5";
    public static final String cacheKeyB6 = "cl_jm_b6";
    public static final String cacheKeyB7 = "cl_jm_b7";
    public static final String cacheKeyB8 = "cl_jm_b8";
    public static final String cacheKeyB9 = "cl_jm_b9";

    public static final String cacheKeyC1 = "cl_jm_c1";
    public static final String cacheKeyC2 = "cl_jm_c2";
    public static final String cacheKeyC3 = "cl_jm_c3";
    public static final String cacheKeyC4 = "cl_jm_c4";
    public static final String cacheKeyC5 = "cl_jm_c5";

    public static final String cacheKeyC6 = "cl_jm_c6";
    public static final String cacheKeyC7 = "cl_jm_c7";
    public static final String cacheKeyC8 = "cl_jm_c8";
    public static final String cacheKeyC9 = "cl_jm_c9";
    public static final String cacheKeyD1 = "cl_jm_d1";
    public static final String cacheKeyD2 = "cl_jm_d2";
    public static final String cacheKeyD3 = "cl_jm_d3";
    public static final String cacheKeyD4 = "cl_jm_d4";
    public static final String cacheKeyD5 = "cl_jm_d5";
    public static final String cacheKeyD6 = "cl_jm_d6";
    public static final String cacheKeyD7 = "cl_jm_d7";
    public static final String cacheKeyD8 = "cl_jm_d8";
    public static final String cacheKeyD9 = "cl_jm_d9";

    public static final String cacheKeyF1 = "cl_jm_f1";
    public static final String cacheKeyF2 = "cl_jm_f2";
    public static final String cacheKeyF3 = "cl_jm_f3";
    public static final String cacheKeyF4 = "cl_jm_f4";
    public static final String cacheKeyF5 = "cl_jm_f5";
    public static final String cacheKeyF6 = "cl_jm_f6";
    public static final String cacheKeyF7 = "cl_jm_f7";
    public static final String cacheKeyF8 = "cl_jm_f8";

    /**
     * Same value as FenroNiaConstants.fileCacheName; editing one does not change the other.
     */
    public static final String cacheFileName = "cl_jm_file";
    /**
     * Breaks the prefix pattern the other keys follow, so its value differs from every lettered
     * key above.
     */
    public static final String securityPhoneKey = "securityphone";
}
