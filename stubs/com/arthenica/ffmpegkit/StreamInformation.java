// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

/** One entry of ffprobe's "streams" array. */
public class StreamInformation {
    private final JSONObject json;

    public StreamInformation(JSONObject json) {
        this.json = json;
    }

    public Long getIndex() {
        return getNumberProperty("index");
    }

    /** "video", "audio", "subtitle", ... */
    public String getType() {
        return getStringProperty("codec_type");
    }

    public String getCodec() {
        return getStringProperty("codec_name");
    }

    public Long getWidth() {
        return getNumberProperty("width");
    }

    public Long getHeight() {
        return getNumberProperty("height");
    }

    public String getBitrate() {
        return getStringProperty("bit_rate");
    }

    public JSONObject getTags() {
        return json.optJSONObject("tags");
    }

    public String getStringProperty(String key) {
        return json.has(key) ? json.optString(key) : null;
    }

    public Long getNumberProperty(String key) {
        return json.has(key) ? Long.valueOf(json.optLong(key)) : null;
    }

    public JSONObject getAllProperties() {
        return json;
    }
}
