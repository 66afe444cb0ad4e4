package tools;

import android.content.Context;
import android.net.Uri;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.StreamInformation;
import com.google.android.gms.internal.ads.MediaDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import app.convert.MediaUtils;

/**
 * Media helpers over FFmpegKit: the probe of size, duration and tags, the rotation, and one frame
 * written as an image.
 */
public final class HttpRequest {

    /** A file: URI or plain path gives the path; other URIs go through FFmpegKit's mapping. */
    public static String toInput(Context context, String uriOrPath) {
        Uri uri = Uri.parse(uriOrPath);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return scheme == null ? uriOrPath : uri.getPath();
        }
        return FFmpegKitConfig.getSafParameterForRead(context, uri);
    }

    public static MediaInformation probe(Context context, String uriOrPath) {
        String input = toInput(context, uriOrPath);
        if (input == null) {
            return null;
        }
        try {
            return FFprobeKit.getMediaInformation(input).getMediaInformation();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Never null: what could not be read stays 0 or null. */
    public static MediaDetails getMediaInfo(Context context, String uriOrPath) {
        MediaDetails info = new MediaDetails();
        MediaInformation media = probe(context, uriOrPath);
        if (media == null) {
            return info;
        }
        try {
            String duration = media.getDuration();
            if (duration != null) {
                info.durationMs = Math.round(Double.parseDouble(duration) * 1000.0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        info.durationText = MediaUtils.formatTimeShort(sb, new Formatter(sb, Locale.getDefault()), info.durationMs);
        for (StreamInformation stream : media.getStreams()) {
            if ("video".equals(stream.getType()) && info.width == 0) {
                Long width = stream.getWidth();
                Long height = stream.getHeight();
                info.width = width == null ? 0 : width.intValue();
                info.height = height == null ? 0 : height.intValue();
            }
        }
        JSONObject tags = media.getTags();
        if (tags != null) {
            info.title = tags.has("title") ? tags.optString("title") : null;
            info.artist = tags.has("artist") ? tags.optString("artist") : null;
            info.album = tags.has("album") ? tags.optString("album") : null;
        }
        return info;
    }

    /** Clockwise degrees the video is shown turned by ("90", "180", "270"), or null. */
    public static String getRotation(Context context, Uri uri) {
        MediaInformation media = probe(context, uri.toString());
        if (media == null) {
            return null;
        }
        for (StreamInformation stream : media.getStreams()) {
            if (!"video".equals(stream.getType())) {
                continue;
            }
            int degrees = 0;
            JSONObject tags = stream.getTags();
            if (tags != null && tags.has("rotate")) {
                degrees = tags.optInt("rotate");
            } else {
                JSONArray sideData = stream.getAllProperties().optJSONArray("side_data_list");
                if (sideData != null) {
                    for (int i = 0; i < sideData.length(); i++) {
                        JSONObject entry = sideData.optJSONObject(i);
                        if (entry != null && entry.has("rotation")) {
                            // The display matrix gives counter-clockwise degrees.
                            degrees = -entry.optInt("rotation");
                        }
                    }
                }
            }
            degrees = ((degrees % 360) + 360) % 360;
            return degrees == 0 ? null : String.valueOf(degrees);
        }
        return null;
    }

    /**
     * Writes the frame at time ("HH:MM:SS.mmm", null for the first) scaled so its longer side is
     * maxSide, into outJpg; true when the image was written.
     */
    public static boolean extractFrame(Context context, String uriOrPath, int maxSide, boolean landscape, String time, String outJpg) {
        String input = toInput(context, uriOrPath);
        if (input == null) {
            return false;
        }
        ArrayList<String> args = new ArrayList<>();
        args.add("-loglevel");
        args.add("error");
        if (time != null) {
            args.add("-ss");
            args.add(time);
        }
        args.add("-i");
        args.add(input);
        args.add("-frames:v");
        args.add("1");
        args.add("-vf");
        args.add(landscape ? "scale=" + maxSide + ":-2" : "scale=-2:" + maxSide);
        args.add("-y");
        args.add(outJpg);
        try {
            return ReturnCode.isSuccess(FFmpegKit.executeWithArguments(args.toArray(new String[0])).getReturnCode())
                    && new File(outJpg).length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
