/*
 * Builds a thumbnail request model from a JSON object by reading the id, URLs, frame position and
 * probing options, and turns an optional headers object into a string map through Gson.
 */
package brivelin.app.lee.dlqwert;

import java.util.HashMap;

import org.json.JSONObject;

/** Thumbnail source read from a JSON object. */
public final class DownloadItem {
    public String outputPath;
    public DynMeta mediaInfo;
    public HashMap headers;
    public String url;
    public boolean loading;
    /**
     * This is true by default, and the constructor also falls back to true when remove_nv is
     * missing.
     */
    public boolean removeNoVideo = true;
    public final String itemId;
    public final int frameAtSec;
    public final boolean fetchMediaInfo;
    public final boolean skipNonKeyFrames;
    public final String imageUrl;

    public DownloadItem(JSONObject object) {
        super();
        this.itemId = object.optString("id");
        this.url    = object.optString("url");
        this.imageUrl         = object.optString("img");
        // A missing frame_at_sec gives 0, which ThumbnailFetcher treats as no seek, since it seeks
        // only when the value is above 0.
        this.frameAtSec       = object.optInt("frame_at_sec", 0);
        this.fetchMediaInfo   = object.optBoolean("get_media_info", false);
        this.skipNonKeyFrames = object.optBoolean("skip_nonkey", false);
        this.removeNoVideo    = object.optBoolean("remove_nv", true);
        final JSONObject hdrs = object.optJSONObject("headers");
        // headers stays null when the key is missing, so its users check for null first.
        if (hdrs != null) {
            final com.google.gson.Gson gson = new com.google.gson.Gson();
            headers = (HashMap) gson.fromJson(hdrs.toString(), new HeadersTypeToken2().getType());
        }

        String.valueOf(hdrs);
    }
}
