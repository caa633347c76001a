/*
 * Holds fixed build constants for the login plugin module: debug off, its application ID, a
 * release build type and its product flavor.
 */
package com.example.lib_login_txoauth_plugin;

public final class LoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.lib_login_txoauth_plugin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "djcp";
}
