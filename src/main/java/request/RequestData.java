package request;

/**
 * Options of one page-requested HTTP call (built by JsInterfaceTask from "http_request", read by
 * HttpRequestTask): referer carries the request id that the result is reported under.
 */
public final class RequestData {
    public Object referer;
    public Object headers;
    public Object cookie;
    public Object method;
    public Object body;
}
