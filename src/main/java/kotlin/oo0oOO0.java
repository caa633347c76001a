/*
 * Declares an empty final class with no members, so it adds no behaviour.
 */
package kotlin;

public final class oo0oOO0 {
}
