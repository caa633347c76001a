/*
 * Sends each server request the same way: the fields plus the app key become one JSON object,
 * encoded by StringCodec and posted as text to the api url joined with the request's path. The
 * answer is parsed as JSON whatever the HTTP status; code 0 gives a SuccessResponse, and anything
 * else, including any exception on the way, gives an ApiResponse with a code and message, so post
 * itself never throws.
 */
package io.openinstall.sdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The SDK's server api over HTTP: each request posts its fields and the app key as JSON, Base64
 * encoded, to a path under the api url, and reads back {"code": 0, "body": {...}} or
 * {"code": n, "msg": "..."}.
 */
public class SdkClient {
    /**
     * Used for both the connect and the read timeout, so one request can wait up to about 30
     * seconds in all.
     */
    private static final int TIMEOUT_MS = 15000;
    private final String apiUrl;
    private final String appKey;

    SdkClient(String apiUrl, String appKey) {
        this.apiUrl = apiUrl;
        this.appKey = appKey;
    }

    public ApiResponse requestInit(Map<String, String> body) {
        return post("init", body);
    }

    public ApiResponse requestInstall(Map<String, String> body) {
        return post("install", body);
    }

    public ApiResponse requestWakeup(Map<String, String> body) {
        return post("wakeup", body);
    }

    public ApiResponse requestWakeupStats(Map<String, String> body) {
        return post("stats/wakeup", body);
    }

    public ApiResponse requestEvents(Map<String, String> body) {
        return post("events", body);
    }

    public ApiResponse requestShare(Map<String, String> body) {
        return post("share", body);
    }

    private ApiResponse post(String path, Map<String, String> fields) {
        HttpURLConnection connection = null;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // A null value is sent as JSON null, because JSONObject.put with plain null would
                // drop the key.
                json.put(field.getKey(), field.getValue() == null ? JSONObject.NULL : field.getValue());
            }
            // Put after the fields, so a field named appKey is overwritten.
            json.put("appKey", appKey);
            connection = (HttpURLConnection) new URL(apiUrl + "/" + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(StringCodec.encode(json.toString()).getBytes(SdkCharsets.DEFAULT));
            }
            // Statuses from 400 up carry their answer on the error stream; if that stream is null,
            // or the text is not JSON, the exception lands in the catch below.
            JSONObject answer = new JSONObject(read(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()));
            // An answer without a code counts as -1 and so as a failure.
            if (answer.optInt("code", -1) == 0) {
                // A missing body becomes an empty object, so getBody is never null.
                return new SuccessResponse(answer.optJSONObject("body") != null ? answer.optJSONObject("body") : new JSONObject());
            }
            return new ApiResponse(answer.optInt("code", -1), answer.optString("msg"));
        } catch (Exception e) {
            // Every failure before an answer becomes REQUEST_FAIL's code, -2, with the exception's
            // message, or the text null when it has none.
            return new ApiResponse(RequestResult.ErrorType.REQUEST_FAIL.toResult().code, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at end of stream; bytes are decoded only once all are
        // gathered, so a UTF-8 character split across two buffers stays whole.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
