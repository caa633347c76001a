/*
 * Build constants; since each is a compile-time constant, the compiler copies its value into any
 * code that reads it.
 */
package app.appupdate;

/**
 * Build configuration constants.
 */
public final class AppUpdateConfig {

    public static final boolean debugEnabled = false;
    public static final String applicationId = "com.azhon.appupdate";
    public static final String buildType = "release";
}
