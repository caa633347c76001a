package com.talralin.flutterlocalnotifications;

/**
 * 回调接口
 */
interface ResultCallback {
  /**
   * 字符串回调
   * @param message 消息
   */
  void onMessage(String message);

  /**
   * 布尔值回调
   * @param isEnabled 布尔结果
   */
  void onResult(boolean isEnabled);
}
