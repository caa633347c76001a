package com.example.alpha_player_plugin;

/**
 * 视频渲染插件构建配置类
 */
public final class AlphaPlayerPluginBuildConfig {
  /**
   * 是否调试模式
   */
  public static final boolean DEBUG = false;
  /**
   * 包名
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.example.alpha_player_plugin";
  /**
   * 构建类型
   */
  public static final String BUILD_TYPE = "release";
}
