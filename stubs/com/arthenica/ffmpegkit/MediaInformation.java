// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** ffprobe's "-print_format json -show_format -show_streams" answer. */
public class MediaInformation {
    private final JSONObject json;
    private final List<StreamInformation> streams;

    public MediaInformation(JSONObject json, List<StreamInformation> streams) {
        this.json = json;
        this.streams = streams;
    }

    /** Null for text that is not a JSON object. */
    static MediaInformation fromJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            List<StreamInformation> streams = new ArrayList<>();
            JSONArray array = json.optJSONArray("streams");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject stream = array.optJSONObject(i);
                    if (stream != null) {
                        streams.add(new StreamInformation(stream));
                    }
                }
            }
            return new MediaInformation(json, streams);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getFilename() {
        return getStringFormatProperty("filename");
    }

    public String getFormat() {
        return getStringFormatProperty("format_name");
    }

    public String getLongFormat() {
        return getStringFormatProperty("format_long_name");
    }

    /** Seconds as text, e.g. "12.500000". */
    public String getDuration() {
        return getStringFormatProperty("duration");
    }

    public String getStartTime() {
        return getStringFormatProperty("start_time");
    }

    /** Bytes as text. */
    public String getSize() {
        return getStringFormatProperty("size");
    }

    public String getBitrate() {
        return getStringFormatProperty("bit_rate");
    }

    public JSONObject getTags() {
        JSONObject format = getFormatProperties();
        return format == null ? null : format.optJSONObject("tags");
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    /** A value of the "format" object, or null. */
    public String getStringFormatProperty(String key) {
        JSONObject format = getFormatProperties();
        return format != null && format.has(key) ? format.optString(key) : null;
    }

    public Long getNumberFormatProperty(String key) {
        JSONObject format = getFormatProperties();
        return format != null && format.has(key) ? Long.valueOf(format.optLong(key)) : null;
    }

    public JSONObject getFormatProperties() {
        return json.optJSONObject("format");
    }

    /** A top-level value, or null. */
    public String getStringProperty(String key) {
        return json.has(key) ? json.optString(key) : null;
    }

    public JSONObject getAllProperties() {
        return json;
    }
}
