/*
 * Compile-time build constants: debug disabled, release build type, package identifier string.
 */
package photomanager;

public final class PhotoManagerConstants {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.flutterandies.photo_manager";
    public static final String BUILD_TYPE = "release";
}
