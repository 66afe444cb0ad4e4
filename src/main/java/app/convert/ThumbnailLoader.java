/*
 * Runs on a background thread and fills the shared ConvertDialog fields: output name and
 * extension, file size, stream flags and bitrate label from FFprobe, duration and rotated
 * dimensions, and a thumbnail taken from cache or extracted. For a player-hosted job, the duration
 * becomes the trimmed range and the size comes from the crop. Odd dimensions are rounded down to
 * even. The loader then posts itself to the main thread through progressView, where its text and
 * bitmap fields are consumed.
 */
package app.convert;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.download.CacheFiles;
import app.files.FileUtils;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.StreamInformation;
import com.google.android.gms.internal.ads.FrameArea;
import com.google.android.gms.internal.ads.MediaDetails;

import brivelin.app.main.ActionRunnable;
import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

import java.io.File;
import java.util.List;
import java.util.Formatter;
import java.util.Locale;

import tools.HttpRequest;

import org.json.JSONObject;

public final class ThumbnailLoader implements Runnable {

    public final Context appContext;
    public final ConvertDialog dialog;
    public final boolean isGif;
    public final boolean isResize;
    public final boolean isVideo;
    public final ConvertJob mediaInfo;
    public String fileName;
    public String sizeText;

    public String resolutionText;
    public String durationText;
    public Bitmap thumbnail;

    /**
     * The mode flags are fixed here; isVideo also covers "resize", so resize output is .mp4.
     */
    public ThumbnailLoader(ConvertDialog d, Context context, ConvertJob mediaInfo) {
        dialog = d;
        appContext = context;
        this.mediaInfo = mediaInfo;
        isGif = "gif".equals(d.mode);

        isResize = "resize".equals(d.mode);
        isVideo = "resize".equals(d.mode) || "video".equals(d.mode) || "mp4".equals(d.mode);
    }

    @Override
    public final void run() {
        final ConvertDialog convertDialog = this.dialog;
        Formatter scoreFormatter = convertDialog.formatter;
        StringBuilder titleText = convertDialog.formatBuilder;
        File convertFile = convertDialog.file;
        String fileNameOrPath = convertFile.getName();
        // Despite the names, filePath holds the file length in bytes and outputFileName holds the
        // Context.
        long filePath = convertFile.length();
        fileName = fileNameOrPath;
        Context outputFileName = appContext;
        sizeText = android.text.format.Formatter.formatFileSize(outputFileName, filePath);
        int lastDotIndex = fileName.lastIndexOf(".");
        // Precedence: gif, then mp3, then the video modes (.mp4), then the source extension, else
        // "". Example: "clip.mov" in mode "resize" becomes "clip.mp4", and in another mode stays
        // "clip.mov".
        if (isGif) {
            convertDialog.outputExtension = ".gif";
        } else if (convertDialog.mode.equals("mp3")) {
            convertDialog.outputExtension = ".mp3";
        } else if (isVideo) {
            convertDialog.outputExtension = ".mp4";
        } else if (lastDotIndex != -1) {
            convertDialog.outputExtension = fileName.substring(lastDotIndex);
        }

        if (convertDialog.outputExtension == null) {
            convertDialog.outputExtension = "";
        }

        // lastDotIndex comes from the original name, so only the last extension is stripped:
        // "a.b.mkv" keeps "a.b".
        if (lastDotIndex != -1) {
            fileName = fileName.substring(0,lastDotIndex);
        }

        fileName = fileName + convertDialog.outputExtension;
        // Name plus length form the thumbnail cache key, so a file with the same name and size
        // reuses a cached thumbnail.
        String description = FileUtils.cacheKey(fileNameOrPath, filePath);
        Uri outputFile = convertDialog.uri;
        if (outputFile == null) {
            outputFile = Uri.fromFile(convertFile);
        }

        String isFile = outputFile.toString();
        ExportOptions streamInfo = new ExportOptions();
        String uriPrefix = "file:";
        convertDialog.streamInfo = streamInfo;

        final Context streamFFmpegKift = convertDialog.context;

        // A "file:" URI goes to FFprobe as a plain path; any other URI is turned into an FFmpegKit
        // SAF parameter so the native code can read it.
        String path = isFile.startsWith(uriPrefix) ? Uri.parse(isFile).getPath() : FFmpegKitConfig.getSafParameterForRead(streamFFmpegKift, Uri.parse(isFile));

        MediaInformation mediaInformation;
        try {
            mediaInformation = FFprobeKit.getMediaInformation(path).getMediaInformation();
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            mediaInformation = null;
        }

        if (mediaInformation != null) {
            String durationText = mediaInformation.getStringFormatProperty("duration");
            if (durationText != null) {
                MediaUtils.parseTimeToMillis(durationText);
            }

            List<StreamInformation> streams = mediaInformation.getStreams();
            String videoBitrateStr = null;
            int streamCount = streams.size();
            // Every stream is checked, so with several video or audio streams the last one decides
            // the flags and the label.
            for (int i = 0; i < streamCount; i++) {
                StreamInformation stream = streams.get(i);
                JSONObject streamJson = stream.getAllProperties();
                JSONObject contentJson = stream.getAllProperties();
                // Despite the names, audioBitrate holds the stream's codec_type and
                // videoBitrateStr its codec_name.
                String audioBitrate = streamJson.has("codec_type") ? streamJson.optString("codec_type") : null;
                videoBitrateStr = contentJson.has("codec_name") ? contentJson.optString("codec_name") : null;

                if (audioBitrate != null) {
                    audioBitrate = audioBitrate.toLowerCase();
                    if (audioBitrate.equals("video")) {
                        if (videoBitrateStr != null) {
                            String videoCodecName = videoBitrateStr.toLowerCase();
                            boolean videoBitrate = "h264".equals(videoCodecName);
                            streamInfo.videoIsH264 = videoBitrate;
                        }
                    } else if (audioBitrate.equals("audio")) {
                        String bitRate = contentJson.has("bit_rate") ? contentJson.optString("bit_rate") : null;
                        if (bitRate != null) {
                            try {
                                int value = Integer.parseInt(bitRate);
                                if (value > 10) {
                                    // bit_rate is in bits per second: "128000" becomes "128k";
                                    // values of 10 or below are ignored and non-numeric text is
                                    // only logged.
                                    streamInfo.label = String.valueOf(value / 1000) + "k";
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if (videoBitrateStr != null) {
                            String audioCodecName = videoBitrateStr.toLowerCase();
                            boolean isAac = "aac".equals(audioCodecName);
                            streamInfo.audioIsAac = isAac;
                        }
                    }
                }
            }
        }

        MediaDetails dimensionsX = HttpRequest.getMediaInfo(outputFileName, isFile);
        // The duration is stored on the dialog and formatted in one step; a job later overrides
        // both.
        this.durationText = MediaUtils.formatTimeShort(titleText, scoreFormatter, convertDialog.durationMs = dimensionsX.durationMs);
        String rotationValue = HttpRequest.getRotation(outputFileName, outputFile);
        boolean isRotated = false;
        if (rotationValue != null) {
            int rotation = Integer.parseInt(rotationValue);
            // A quarter-turn swaps the axes: 1920x1080 tagged 90 becomes 1080x1920.
            if (rotation == 90 || rotation == 270) {
                isRotated = true;
            }
        }

        convertDialog.outputWidth = isRotated ? dimensionsX.height : dimensionsX.width;
        convertDialog.outputHeight = isRotated ? dimensionsX.width : dimensionsX.height;
        Bitmap imageBitmap = CacheFiles.loadBitmap(outputFileName, description);
        thumbnail = imageBitmap;
        final ConvertJob convertIt = mediaInfo;
        if (imageBitmap == null) {
            String mimeType = null;
            if (convertIt != null) {
                mimeType = convertIt.mimeType;
            }

            if (mimeType == null) {
                mimeType = FileUtils.getMimeType(fileNameOrPath);
            }

            // Audio gets -1, which leaves thumbnailTime null; other media take a frame at 30% of
            // the duration, e.g. 60000 ms gives 18000 ms.
            long durationMs = mimeType != null && mimeType.startsWith("audio") ? -1 : convertDialog.durationMs;
            boolean isLandscape = dimensionsX.width > dimensionsX.height;
            int maxWidth = outputFileName.getResources().getDimensionPixelSize(R.dimen.lxfm_rv_max_width);
            int thumbnailWidth = Math.round(maxWidth * 0.7f);
            String thumbnailTime = null;
            if (durationMs != -1) {
                StringBuilder timeBuilder = new StringBuilder();
                Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
                thumbnailTime = MediaUtils.formatDuration(timeBuilder, timeFormatter, Math.round(durationMs * 0.3f));
            }

            String cacheKey = description + ".jpg";
            String thumbnailPath = CacheFiles.getFile(outputFileName, cacheKey).getAbsolutePath();
            File thumbnailFile = new File(thumbnailPath);
            // A stale temp file is deleted first; if that fails, extraction is skipped and the
            // thumbnail stays null.
            boolean createThumbnailBool = true;
            if (thumbnailFile.exists()) {
                createThumbnailBool = thumbnailFile.delete();
            }

            if (createThumbnailBool && HttpRequest.extractFrame(outputFileName, isFile, thumbnailWidth, isLandscape, thumbnailTime, thumbnailPath)) {
                File tempFile = new File(thumbnailPath);
                // The bitmap is read under the ".jpg" key, then the file is renamed to the plain
                // key, so the cache lookup at the top of run finds it next time.
                imageBitmap = CacheFiles.loadBitmap(outputFileName, cacheKey);
                File cachedFile = CacheFiles.getFile(outputFileName, description);
                tempFile.renameTo(cachedFile);
            }

            thumbnail = imageBitmap;
        }


        if(convertIt != null) {
            long endTime = convertIt.getEndTime();
            long startTime = convertIt.getStartTime();
            // The trimmed length replaces the probed duration, e.g. start 2000 and end 12000 give
            // 10000 ms.
            this.durationText = AppHelper.formatElapsedTime(titleText, scoreFormatter, dialog.durationMs = endTime - startTime);
            // host is set only in the fragment branch of ConvertDialog, the same branch that makes
            // convertIt non-null.
            ResizeTouchListener touchListener = convertDialog.host.resizer;
            CropOverlayHelper dragState = touchListener.dragState;
            if(dragState != null) {
                FrameArea cropSize = new FrameArea(touchListener, dragState, convertIt);
                convertDialog.outputWidth = cropSize.width;
                convertDialog.outputHeight = cropSize.height;
            }

        }

        // Encoders need even dimensions.
        if(convertDialog.outputWidth%2 != 0)
            convertDialog.outputWidth -= 1;

        // Example: a fitted height of 607 becomes 606.
        if(convertDialog.outputHeight%2 != 0)
            convertDialog.outputHeight -= 1;

        // post moves the hand-off onto the main thread, where views may be touched; this loader
        // carries the results.
        convertDialog.progressView.post(new ActionRunnable(26, this));
    }

}
