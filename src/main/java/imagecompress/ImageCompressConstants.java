/*
 * Compile-time build constants: debug off, release build type, and a package identifier.
 */
package imagecompress;

public final class ImageCompressConstants {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.fluttercandies.flutter_image_compress";
    public static final String BUILD_TYPE = "release";
}
