package io.openinstall.sdk;

import model.ErrorInfo;

/**
 * An outcome handed to the SDK's callbacks: a code (0 is success), a message and, on success,
 * the data.
 */
public class Response {
    /** Outcomes decided before any request is made. */
    public enum Status {
        NOT_INIT(-8, "SDK not initialized, call init(Context) first"),
        INVALID_DATA(-7, "the intent carries no link data");

        private final int code;
        private final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public Response toResponse() {
            return new Response(code, message, null);
        }
    }

    final int code;
    final String message;
    final Object data;

    Response(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** Null on success. */
    public ErrorInfo toError() {
        return code == 0 ? null : new ErrorInfo(code, message);
    }
}
