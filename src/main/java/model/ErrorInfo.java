package model;

/**
 * An error of the install/wake-up SDK: its code and message. A request given up at its timeout
 * counts as cancelled.
 */
public class ErrorInfo {
    public static final int CODE_TIMEOUT = -4;

    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isCanceled() {
        return errorCode == CODE_TIMEOUT;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
