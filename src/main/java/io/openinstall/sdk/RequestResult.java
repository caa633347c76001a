package io.openinstall.sdk;

import model.ErrorInfo;

/**
 * The outcome of a request to the server: a Response made from the server's answer or from how
 * the request ended.
 */
public class RequestResult extends Response {
    /** How a request ended without a server answer. */
    public enum ErrorType {
        REQUEST_TIMEOUT(ErrorInfo.CODE_TIMEOUT, "request timed out"),
        INIT_ERROR(-12, "SDK init failed"),
        REQUEST_FAIL(-2, "request failed"),
        REQUEST_ERROR(-1, "request error");

        private final int code;
        private final String message;

        ErrorType(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public RequestResult toResult() {
            return new RequestResult(code, message, null);
        }

        public RequestResult toResult(String msg) {
            return new RequestResult(code, msg == null ? message : msg, null);
        }
    }

    RequestResult(int code, String message, Object data) {
        super(code, message, data);
    }

    static RequestResult success(Object data) {
        return new RequestResult(0, null, data);
    }

    /** A success answer gives a success with its body; any other gives its code and message. */
    public static RequestResult from(ApiResponse response) {
        if (response instanceof SuccessResponse) {
            return success(((SuccessResponse) response).getBody());
        }
        return new RequestResult(response.getCode(), response.getMessage(), null);
    }

    public ErrorInfo getError() {
        return toError();
    }
}
