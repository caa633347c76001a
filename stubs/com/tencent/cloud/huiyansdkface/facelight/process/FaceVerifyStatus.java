package com.tencent.cloud.huiyansdkface.facelight.process;

/**
 * Stand-in of the Tencent face verification SDK (a sign-in service that is not rebuilt; no camera
 * or server here). The verification modes.
 */
public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
