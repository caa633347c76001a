package com.example.appsettings;

/**
 * 应用设置构建配置类
 */
public final class AppSettingsBuildConfig {
  /**
   * 是否调式模式
   */
  public static final boolean DEBUG = false;
  /**
   * 包名
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.example.appsettings";
  /**
   * 构建类型
   */
  public static final String BUILD_TYPE = "release";
}
