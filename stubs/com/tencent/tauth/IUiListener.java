// Stand-in for the QQ sign-in SDK's listener (a sign-in service that is not rebuilt here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
