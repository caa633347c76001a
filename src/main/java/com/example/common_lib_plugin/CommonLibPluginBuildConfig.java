package com.example.common_lib_plugin;

/**
 * 公共库插件构建配置类
 */
public final class CommonLibPluginBuildConfig {
  /**
   * 是否调式
   */
  public static final boolean DEBUG = false;
  /**
   * 包名
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.example.common_lib_plugin";
  /**
   * 构建类型
   */
  public static final String BUILD_TYPE = "release";
}
