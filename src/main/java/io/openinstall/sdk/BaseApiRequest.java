/*
 * Base for API requests that must wait for SDK initialization. start hands a TimedRequestTask to
 * the task executor, and that task submits this request, whose call runs run. run records the
 * request path in stats and waits on the init tracker for up to the subclass timeout. An
 * unfinished init becomes REQUEST_TIMEOUT and a failed init becomes INIT_ERROR with the stored
 * message; buildResponse is reached only after a successful init. Two helpers parse result strings
 * into ResultData, each reading its own pair of JSON keys.
 */
package io.openinstall.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiRequest extends BaseRequest {

    public BaseApiRequest(SdkClient client) {
        super(client);
    }

    abstract String getRequestPath();

    abstract int getTimeoutSeconds();

    protected abstract RequestResult buildResponse();

    @Override
    protected void start() {
        getTaskExecutor().execute(new TimedRequestTask(this));
    }


    protected void prepareRequest() {
        getStatsRecorder().record(getRequestPath());
    }

    public RequestResult run() throws Exception {
        prepareRequest();
        // Blocks this worker until init finishes or the timeout elapses, so the state checks below
        // must come after this wait.
        getInitTracker().waitForInit(getRequestPath(), getTimeoutSeconds());
        RequestResult result;
        if (!getInitTracker().isFinished()) {
            result = RequestResult.ErrorType.REQUEST_TIMEOUT.toResult();
        } else if (!getInitTracker().isSuccess()) {
            String msg = getStore().getString("FM_init_msg");
            result = RequestResult.ErrorType.INIT_ERROR.toResult(msg);
        } else {
            result = buildResponse();
        }

        return result;
    }

    @Override
    public Object call() throws Exception {
        return run();
    }

    protected model.ResultData parseBindInfo(String result) throws JSONException {
        model.ResultData resultData = new model.ResultData();
        // Null or empty input yields an empty ResultData instead of throwing, but malformed JSON
        // still throws JSONException to the caller.
        if (TextUtils.isEmpty(result)) return resultData;
        JSONObject json = new JSONObject(result);
        if (json.has("c")) {
            String channelCode = json.optString("c");
            resultData.setChannelCode(channelCode);
        }
        if (json.has("d")) {
            String wakeupKey = json.optString("d");
            resultData.setBind(wakeupKey);
        }
        return resultData;
    }

    protected model.ResultData parseChannelInfo(String result) throws JSONException {
        model.ResultData resultData = new model.ResultData();
        if (TextUtils.isEmpty(result)) return resultData;
        JSONObject json = new JSONObject(result);
        if (json.has("channelCode")) {
            String channelCode = json.optString("channelCode");
            resultData.setChannelCode(channelCode);
        }
        if (json.has("bind")) {
            String wakeupKey = json.optString("bind");
            resultData.setBind(wakeupKey);
        }
        return resultData;
    }
}
