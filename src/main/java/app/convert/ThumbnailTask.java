/*
 * Background probe and thumbnail builder for a convert job. It writes the duration into the shared
 * ConvertJob, along with the size for video after rotation. It then posts a PreviewUpdateTask to
 * the fragment's UI: mode 0 when the duration is not positive, and otherwise mode 1 to load the
 * player. For video it then extracts frameCount frames one by one into a single cache file,
 * decodes each one, and posts it as an AddThumbnailTask. Each stage stops once the fragment is
 * destroyed or its activity is gone.
 */
package app.convert;

import android.graphics.Bitmap;
import android.net.Uri;

import app.download.CacheFiles;

import com.google.android.gms.internal.ads.MediaDetails;

import brivelin.app.main.AppHelper;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import preview.AddThumbnailTask;

import tools.HttpRequest;

public final class ThumbnailTask implements Runnable {
    public final ConvertJob task;
    public final ConvertFragment fragment;
    public final int targetWidth;
    public final int targetHeight;
    public final int frameCount;
    public final float scale;

    public ThumbnailTask(
            ConvertJob task,
            ConvertFragment fragment,
            int targetWidth,
            int targetHeight,
            int frameCount,
            float scale
    ) {
        this.task = task;
        this.fragment = fragment;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.frameCount = frameCount;
        this.scale = scale;
    }


    @Override
    public final void run() {
        ConvertJob task = this.task;
        Uri uri = task.uri;
        if (uri == null) uri = Uri.fromFile(task.outputFile);
        String uri_string = uri.toString();
        ConvertFragment frag = this.fragment;
        MediaDetails dims = HttpRequest.getMediaInfo(frag.context, uri_string);

        task.durationMs = dims.durationMs;

        boolean isRotated = false;
        if (task.isVideo()) {
            String ros = HttpRequest.getRotation(frag.context, uri);
            if (ros != null) {
                int rotation = Integer.parseInt(ros);
                // A 90 or 270 degree rotation swaps the reported sides; for example, a 1920x1080
                // stream tagged 90 becomes width 1080 and height 1920.
                if (rotation == 90 || rotation == 270) isRotated = true;
            }
            task.width = isRotated ? dims.height : dims.width;
            task.height = isRotated ? dims.width : dims.height;

        }

        if (frag.destroyed || AppHelper.isActivityGone(frag.getHostActivity())) return;

        // Because of the trailing duration test, only a non-positive duration takes the error
        // path; a zero size alone still goes on to mode 1.
        if ((task.width <= 0 || task.height <= 0 || task.durationMs <= 0L)
                && task.durationMs <= 0L) {
             frag.thumbContainer.post(new PreviewUpdateTask(
             this, 0));
            return;
        }
        frag.thumbContainer.post(new PreviewUpdateTask(this, 1));

        if (task.isVideo()) {
            String imgPath = CacheFiles.getFile(frag.context, "edit_thumb.jpg").getAbsolutePath();
            int srcH = task.height, srcW = task.width, targetW = this.targetWidth, targetH = this.targetHeight;
            int frameW = targetW;
            int frameH = targetH;
            if (srcH > 0 && srcW > 0) {
                if (srcH > srcW) {
                    // For example, a 100x100 target with a 1080x1920 portrait source gives frameH
                    // = round(100 / 1920 * 1080) = 56 while frameW stays 100. A landscape source
                    // shrinks frameW the same way, and a square source keeps the target size.
                    frameH = Math.round(targetW / (srcH * 1.0f) * srcW);
                } else if (srcW > srcH) {
                    frameW = Math.round(targetH / (srcW * 1.0f) * srcH);
                }
            }
            long step = 0L;
            for (int  i = 0; i < this.frameCount; i++) {
                if (frag.destroyed) return;

                // Remove the previous frame file, giving up after five attempts
                File imgFile = new File(imgPath);
                int attempts = 0;
                while (imgFile.exists() && ++attempts <= 5) {
                    if (!imgFile.delete()) {
                        imgFile = new File(imgPath);
                    }
                }

                if (step == 0L) {
                    // Step is the even spacing between frames, computed on the first pass only;
                    // for example, 10000 ms over 5 frames gives 2000 ms.
                    step = task.durationMs / this.frameCount;
                }

                // Frame position in ms; the first and last frames keep 2 s from the ends when the clip is long enough
                long position;
                if (i == 0) {
                    // With 10000 ms and 5 frames the positions are 2000, 4000, 6000, 8000 and 8000
                    // ms. With 1500 ms and 5 frames the first frame falls back to step = 300 ms,
                    // and for any clip under 4000 ms the last frame asks for the full duration.
                    position = Math.min(2000L, task.durationMs);
                    if (position == task.durationMs) {
                        position = -1L;
                    }
                } else if (i == this.frameCount - 1) {
                    long loi = task.durationMs - 2000;
                    if (loi < 2000) loi = task.durationMs;
                    position = loi;
                } else {
                    position = -1L;
                }

                if (position == -1L) {
                    position = (i + 1) * step;
                }

                // Only the larger scaled side, and whether width exceeds height, are passed to the
                // extractor.
                int scaledW = Math.round((float) frameW * this.scale);
                int scaledH = Math.round(frameH * this.scale);
                int maxSide = Math.max(scaledW, scaledH);
                boolean landscape = scaledW > scaledH;

                StringBuilder timeBuilder = new StringBuilder();
                Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
                String ff = MediaUtils.formatDuration(timeBuilder, timeFormatter, Math.round(position));
                Bitmap bm = null;
                // When extraction fails, bm stays null and is still posted.
                if (HttpRequest.extractFrame(frag.context, uri_string, maxSide, landscape, ff, imgPath)) {
                    bm = CacheFiles.loadBitmap(frag.context, "edit_thumb.jpg");
                }

                if (frag.destroyed || AppHelper.isActivityGone(frag.getHostActivity())) {
                    return;
                }

                frag.thumbContainer.post(new AddThumbnailTask(frag, this.targetWidth, this.targetHeight, bm));

            }

        }

    }

}
