/*
 * Holds fixed build constants for this module: debug off, its application ID and a release build
 * type.
 */
package com.example.imagegallerysaver;

public final class ImageGallerySaverBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.imagegallerysaver";
  public static final String BUILD_TYPE = "release";
}
