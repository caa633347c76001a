/*
 * Mutable settings: a 43200-second timeout (43200 / 3600 = 12 hours), a retry count of 0 and a
 * maximum of 1.
 */
package app.fenronia;

public class TimeoutConfig {
    public static long timeoutSeconds = 43200L;

    public static int retryCount = 0;
    public static int maxRetry = 1;
}
