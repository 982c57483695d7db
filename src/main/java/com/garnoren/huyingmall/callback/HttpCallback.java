package com.garnoren.huyingmall.callback;

/**
 * Result of one {@link com.garnoren.huyingmall.Utils.HttpUtils#request} call, always delivered on
 * the main thread.
 */
public abstract class HttpCallback {

    /**
     * A 2xx answer: the HTTP status code and the response body.
     */
    public abstract void onSuccess(int code, String body);

    /**
     * Any other answer: the HTTP status code, its message and the body (may be null). A
     * connection failure gives code -1, the exception's message and a null body.
     */
    public abstract void onFailure(int code, String msg, String body);
}
