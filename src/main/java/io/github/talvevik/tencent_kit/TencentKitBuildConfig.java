/*
 * Fixed constants describing a release, non-debug build of this library's vendor flavor.
 */
package io.github.talvevik.tencent_kit;

public final class TencentKitBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.github.talvevik.tencent_kit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vendor";
}
