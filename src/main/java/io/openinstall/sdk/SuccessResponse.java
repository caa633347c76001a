package io.openinstall.sdk;

import org.json.JSONObject;

/**
 * The server's answer to a request it accepted, with its body.
 */
public class SuccessResponse extends ApiResponse {
    private final JSONObject body;

    public SuccessResponse(JSONObject body) {
        super(0, null);
        this.body = body;
    }

    public JSONObject getBody() {
        return body;
    }
}
