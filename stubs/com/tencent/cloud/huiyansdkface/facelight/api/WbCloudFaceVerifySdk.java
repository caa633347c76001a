package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Stand-in of the Tencent face verification SDK (a sign-in service that is not rebuilt; no camera
 * or server here). initSdk checks the "inputData" of the Bundle: complete
 * input logs in, a missing field fails the login with an error naming it. A verification answers
 * not verified, unless a test's own call has set the outcome.
 */
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();
    private WbFaceVerifyResult outcome;

    /** What the app hands in for one verification. */
    public static class InputData implements Serializable {
        final String[][] fields;
        final FaceVerifyStatus.Mode mode;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.fields = new String[][]{{"faceId", faceId}, {"orderNo", orderNo}, {"appId", appId},
                    {"version", version}, {"nonce", nonce}, {"userId", userId}, {"sign", sign}, {"licence", licence}};
            this.mode = mode;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    /** The outcome of the next verifications; only a test's own call sets it. */
    public void setOutcome(WbFaceVerifyResult result) {
        outcome = result;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        InputData input = (InputData) data.getSerializable("inputData");
        if (input == null) {
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "no input data", "inputData is missing"));
            return;
        }
        for (String[] field : input.fields) {
            if (field[1] == null || field[1].isEmpty()) {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "input data incomplete", field[0] + " is missing"));
                return;
            }
        }
        listener.onLoginSuccess();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        listener.onFinish(outcome != null ? outcome : new WbFaceVerifyResult(false, "", "", "",
                new WbFaceError("WBFaceErrorDomainNativeProcess", "41000", "not verified", "no camera or verification server here")));
    }
}
