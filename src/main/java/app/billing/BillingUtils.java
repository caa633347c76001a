/*
 * Class with no members; the private constructor stops any instance from being created.
 */
package app.billing;

public final class BillingUtils {
    private BillingUtils() {}
}
