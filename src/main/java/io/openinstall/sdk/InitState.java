package io.openinstall.sdk;

/** Where the SDK's init with the server stands. */
public enum InitState {
    NONE, RUNNING, SUCCESS, ERROR
}
