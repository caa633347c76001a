/*
 * Fixed constants describing a release, non-debug build of this library package.
 */
package in.obvovik.uri_to_file;

public final class UriToFileBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "in.obvovik.uri_to_file";
  public static final String BUILD_TYPE = "release";
}
