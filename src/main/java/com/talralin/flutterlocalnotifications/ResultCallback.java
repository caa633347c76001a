package com.talralin.flutterlocalnotifications;

/**
 * 回调接口
 */
interface OooO0OO_2 {
  /**
   * 字符串回调
   * @param message 消息
   */
  void OooO00o(String message);

  /**
   * 布尔值回调
   * @param isEnabled 布尔结果
   */
  void OooO0O0(boolean isEnabled);
}
