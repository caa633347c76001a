/*
 * Two compile-time string constants giving a client package name and a version.
 */
package app.billing;

import androidx.annotation.NonNull;

public final class BillingClientInfo {

    @NonNull public static final String packageName = "com.android.billingclient";
    @NonNull public static final String versionName = "5.0.0";
}
