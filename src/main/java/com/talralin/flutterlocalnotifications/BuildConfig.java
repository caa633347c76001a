package com.talralin.flutterlocalnotifications;

/**
 * 构建配置类
 */
public final class BuildConfig {
  /**
   * 是否调试模式
   */
  public static final boolean DEBUG = false;
  /**
   * 包名
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.talralin.flutterlocalnotifications";
  /**
   * 构建类型
   */
  public static final String BUILD_TYPE = "release";
}
