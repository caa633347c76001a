package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in of the one-key sign-in service's listener type: a sign-in service that can't be had here.
 */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
