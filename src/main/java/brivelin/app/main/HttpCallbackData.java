package brivelin.app.main;

/**
 * Result of one HttpRequestTask call, handed to CallbackTask kind 9 on the UI thread: the callback
 * type ("http_cb_main" or the page's callback id), the request id, and the body or the error text.
 */
public final class HttpCallbackData {
    public final int kind;
    public Object callbackType;
    public Object requestId;
    public Object body;
    public Object error;

    public HttpCallbackData(int kind, boolean unused) {
        this.kind = kind;
    }
}
