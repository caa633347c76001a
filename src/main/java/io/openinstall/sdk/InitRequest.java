/*
 * Sends the init call with the config's sU and sP values, but only once the init tracker reports
 * success, and retries once when the first response is not a SuccessResponse. If the tracker has
 * not succeeded, the call is skipped: an ERROR state returns INIT_ERROR with the stored message,
 * and any other state returns REQUEST_TIMEOUT. The response goes through handleResponse and
 * RequestResult.from, and onResult forwards the error to the optional listener.
 */
package io.openinstall.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化请求，失败时重试一次
 */
public class InitRequest extends BaseRequest {

    private final InitParams config;

    private final callback.TypedResultListener<Void> listener;

    public InitRequest(SdkClient client, InitParams config, callback.TypedResultListener<Void> listener) {
        super(client);
        this.config = config;
        this.listener = listener;
    }

    @Override
    protected void onResult(RequestResult result) {
        super.onResult(result);
        if (null != listener) {
            // The listener is typed Void, so its data argument is always null and only the error
            // is passed.
            listener.onResult(null, result.getError());
        }
    }

    public RequestResult executeInit() throws Exception {
        if (!getInitTracker().isSuccess()) {
            if (getInitTracker().getState() == InitState.ERROR) {
                String msg = getStore().getString("FM_init_msg");
                return RequestResult.ErrorType.INIT_ERROR.toResult(msg);
            } else {
                return RequestResult.ErrorType.REQUEST_TIMEOUT.toResult();
            }
        }

        Map<String, String> body = new HashMap<>();
        body.put("sU", config.getSU());
        body.put("sP", config.getSP());

        ApiResponse resp = getApi().requestInit(body);
        if (!(resp instanceof SuccessResponse)) {
            // init失败，重试
            resp = getApi().requestInit(body);
        }
        handleResponse(resp);
        return RequestResult.from(resp);
    }

    @Override
    public Object call() throws Exception {
        return executeInit();
    }
}
