package web;

import java.util.HashMap;

/**
 * Web and download settings from the remote config (AppHelper.applyRemoteConfig writes them;
 * the browser and the download engine read them). Defaults are those of the config's optInt
 * calls.
 */
public final class WebRequest {
    public static boolean jsOnStartInit;
    public static String jsOnStart;
    public static String jsReload;
    public static String jsOnLoad;
    public static String userAgent;
    public static String defaultUserAgent;

    /** dl_settings.dl_by_get: two query names joined by "<||>" that carry the range. */
    public static String dlByGet;
    /** dl_settings.headers: request headers sent with each download request. */
    public static HashMap<String, String> headers;
    public static int bufferSize = 102400;
    public static int partialCompareSize = 4;
    public static int partialTruncateSize = 102400;
}
