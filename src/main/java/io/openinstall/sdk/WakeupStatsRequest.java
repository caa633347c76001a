/*
 * Reports a wake-up to the API, sending the URI string under "ul" when a URI was given and an
 * empty body otherwise. When the server config disables wake-up stats, it returns REQUEST_ERROR
 * without any network call. Otherwise the response passes through handleResponse before becoming
 * the result.
 */
package io.openinstall.sdk;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class WakeupStatsRequest extends BaseRequest {
    private final Uri uri;

    public WakeupStatsRequest(SdkClient client, Uri uri) {
        super(client);
        this.uri = uri;
    }

    public RequestResult executeWakeupStats() {
        if (!getServerConfig().isWakeupStatsEnabled()) {
            if (Logger.enabled) Logger.debug("wakeupStatsEnabled is disable");
            return RequestResult.ErrorType.REQUEST_ERROR.toResult("wakeupStatsEnabled is disable");
        }
        Map<String, String> body = new HashMap<>();
        if (null != uri) {
            body.put("ul", uri.toString());
        }
        ApiResponse resp = getApi().requestWakeupStats(body);
        handleResponse(resp);
        return RequestResult.from(resp);
    }

    @Override
    public Object call() throws Exception {
        return executeWakeupStats();
    }
}
