/*
 * Runs on the task executor and submits the request to its separate request executor. It then
 * waits up to the request's timeout for the RequestResult and hands the outcome to postResult, so
 * each run posts one result.
 */
package io.openinstall.sdk;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 在请求线程池中执行请求，超时后取消并返回超时结果
 */
class TimedRequestTask implements Runnable {

    final BaseApiRequest request;

    TimedRequestTask(BaseApiRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        Future future = request.getRequestExecutor().submit(request);
        RequestResult result;
        try {
            // The same timeout also bounds the init wait inside run, so waiting for init and
            // building the response share this budget.
            result = (RequestResult) future.get(request.getTimeoutSeconds(), TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            future.cancel(true);
            result = RequestResult.ErrorType.REQUEST_TIMEOUT.toResult();

        } catch (Exception e) {
            // Other failures, including interruption and errors thrown by the request, become
            // REQUEST_FAIL with the exception message.
            result = RequestResult.ErrorType.REQUEST_FAIL.toResult(e.getMessage());
        }
        request.postResult(result);
    }
}
