/*
 * Glide data fetcher that produces a Bitmap for one of two model kinds, chosen by type. Type 0
 * takes a DownloadItem. It registers the item in MediaHelper.cache and can probe its media info.
 * On the item's first load it runs FFmpeg to extract one scaled frame into a cache file if that
 * file does not exist yet. It then decodes that file and passes the bitmap to the callback. Any
 * other type treats the model as a FileEntry and asks MediaScanner for its thumbnail. model and
 * context must be set before loadData, and all the work happens synchronously inside that call.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import brivelin.app.main.AnalyticsLogger;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DownloadViewModel;
import brivelin.app.main.R;
import brivelin.app.lee.browser.WvqwertActivityQw;

import app.files.ui.FileEntry;
import media.MediaScanner;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** Loads thumbnails as bitmaps. */
public final class ThumbnailFetcher implements DataFetcher {
    public final int type;
    /**
     * The runtime class must match type, because loadData casts it without checking.
     */
    public Object model;
    public Context context;

    public ThumbnailFetcher(int type) {
        this.type = type;
    }

    @Override
    public final Class getDataClass() {
        // Both branches return Bitmap, which matches what loadData passes to the callback.
        return switch (type) {
            case 0 -> Bitmap.class;
            default -> Bitmap.class;
        };
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final DataSource getDataSource() {
        return switch (type) {
            case 0 -> DataSource.LOCAL;
            default -> DataSource.LOCAL;
        };
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        switch (type) {
            case 0 -> {
                final Context context = this.context;
                final ConcurrentHashMap cache = MediaHelper.cache;
                final DownloadItem mediaSource = (DownloadItem) model;
                final String itemId = mediaSource.itemId;
                final int at = mediaSource.frameAtSec;
                final HashMap headers = mediaSource.headers;
                // cache
                cache.put(itemId, mediaSource);
                // populate media info
                if (mediaSource.fetchMediaInfo && mediaSource.mediaInfo == null) {
                    mediaSource.mediaInfo = MediaHelper.probe(mediaSource);
                    // prevent showing streams with no video track
                    if (!mediaSource.mediaInfo.isInvalid() && mediaSource.removeNoVideo && !mediaSource.mediaInfo.hasVideo()) {
                        // if the media info track duration is not already retrieved
                        // or the duration is too long
                        // reached out for fallback size prober
                        long duration = mediaSource.mediaInfo.durationMs;
                        // The fallback only stores a size and may switch the URL, and it does not
                        // change whether the item counts as having video.
                        if (duration <= 0L || duration >= WvqwertActivityQw.clearDelayMs) {
                            // option for this call (headers)
                            final JSONObject option = new JSONObject();
                            if (headers != null) {
                                try {
                                    // The headers go through Gson into a JSON object so that
                                    // probeFileSize finds them under the headers key. If this
                                    // fails, the option is simply sent without them.
                                    option.put("headers", new JSONObject(new Gson().toJson(headers)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // probe the file size
                            final AnalyticsLogger response = AppHelper.probeFileSize(mediaSource.url, option);
                            // lastAppStart holds the probed size here, and a value of zero or less
                            // leaves the media info as it was.
                            if (response.lastAppStart > 0L) {
                                mediaSource.mediaInfo.size = response.lastAppStart;
                                // this case occurs when the url is redirect
                                // the previous url for any probing purpose is now outdated
                                // replace it with the redirected url
                                if (response.sessionTimer != null && !mediaSource.url.equals(response.sessionTimer)) {
                                    mediaSource.url = (String) response.sessionTimer;
                                    mediaSource.mediaInfo = MediaHelper.probe(mediaSource);
                                }
                            }
                        }
                    }
                }
                // populate file path if not set yet
                if (mediaSource.outputPath == null) {
                    // outputPath is set only once, so extraction is attempted only on the item's
                    // first load. Later loads just decode whatever file exists at that path.
                    mediaSource.outputPath = MediaHelper.cachePath(context, itemId);
                    final DynMeta mInfo = mediaSource.mediaInfo;
                    // Missing media info still allows a frame grab; only info that is marked
                    // invalid skips it.
                    final boolean grabFrame = mInfo == null || !mInfo.isInvalid();

                    // retrieve thumbnail from media source and cache it if the file does not exist
                    // does nothing if the file already exists
                    final File f = new File(mediaSource.outputPath);
                    if (!f.exists()) {
                        if (grabFrame) {
                            final DownloadViewModel bridge = DownloadViewModel.shared;
                            bridge.progress.postValue(Math.random()); // dummy val to fire observer event
                            bridge.downloads.addItem(mediaSource);
                            final String url = mediaSource.url;
                            final String output = mediaSource.outputPath;
                            final int targetSize = context.getResources().getDimensionPixelSize(R.dimen.medium_size_icon);
                            final boolean nonkey = mediaSource.skipNonKeyFrames;
                            String onlyAt = null;
                            // For example, at = 75 with a duration of 600000 ms gives 75000, which
                            // is below 598000, so onlyAt becomes 00:01:15.000. A seek point within
                            // the last two seconds, or an unknown duration, means no seek.
                            if (at > 0) {
                                if (mediaSource.mediaInfo == null)
                                    mediaSource.mediaInfo = MediaHelper.probe(mediaSource);
                                long durationInMs = mediaSource.mediaInfo.durationMs;
                                if (durationInMs > 0L) {
                                    // From here on, durationInMs holds the seek position, not the
                                    // media duration.
                                    durationInMs = at * 1000L;
                                    if (durationInMs < mediaSource.mediaInfo.durationMs - 2000L && at > 0) {
                                        final StringBuilder sb = new StringBuilder();
                                        final Formatter formatter = new Formatter(sb, Locale.getDefault());
                                        long d = durationInMs / 1000L;
                                        final long s = d % 60L;
                                        final long m = (d / 60L) % 60L;
                                        final long h = d / 3600L;
                                        final long ms = durationInMs % 1000L;
                                        sb.setLength(0);
                                        // d is switched to the hours value here, and the formatter
                                        // receives hours, minutes, seconds and milliseconds in
                                        // that order.
                                        d = h; final Object[] o = new Object[4];
                                        o[0] = Long.valueOf(d);
                                        o[1] = Long.valueOf(m);
                                        o[2] = Long.valueOf(s);
                                        o[3] = Long.valueOf(ms);
                                        onlyAt = formatter.format("%02d:%02d:%02d.%03d", o).toString();
                                    }
                                }
                            }

                            // create and execute command
                            final ArrayList<String> args = new ArrayList<>();
                            args.add("-loglevel");
                            args.add("error");
                            // -skip_frame nokey makes the decoder drop non-key frames, which
                            // trades frame accuracy for speed.
                            if (nonkey) {
                                args.add("-skip_frame");
                                args.add("nokey");
                            }
                            // add header if any
                            if (headers != null) {
                                // FFmpeg takes -headers as a single string with each line ending
                                // in CRLF, and the option must come before -i to apply to that
                                // input.
                                args.add("-headers");

                                final StringBuilder builder = new StringBuilder();
                                for (Map.Entry item : (Set<Map.Entry>) headers.entrySet()) {
                                    final String key = (String) item.getKey();
                                    builder.append(key);
                                    builder.append(": ");

                                    final String value = (String) item.getValue();
                                    builder.append(value);
                                    builder.append("\r\n");
                                }

                                args.add(builder.toString());
                            }

                            // seek
                            if (onlyAt != null) {
                                // With -ss after -i, the seek becomes an output option, so FFmpeg
                                // decodes from the start and discards frames until onlyAt is
                                // reached.
                                if (nonkey) {
                                    args.add("-noaccurate_seek");
                                }
                                args.add("-i");
                                args.add(url);

                                args.add("-ss");
                                args.add(onlyAt);
                            } else {
                                args.add("-i");
                                args.add(url);
                            }

                            // complete the command
                            args.add("-frames:v");
                            args.add("1");

                            args.add("-vf");
                            args.add("scale=" + targetSize + ":-1");

                            // FFmpeg picks the image format to write from the extension of the
                            // output path.
                            args.add(output);
                            try {
                                String[] command = new String[args.size()];
                                command = (String[]) args.toArray(command);

                                // extract a single frame into the output file
                                com.arthenica.ffmpegkit.FFmpegKit.executeWithArguments(command);
                            } catch (Exception | UnsatisfiedLinkError e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // load
                Bitmap bmp = null;
                try {
                    // decodeFile returns null for a file that is missing or cannot be decoded, so
                    // the callback can receive null.
                    bmp = BitmapFactory.decodeFile(mediaSource.outputPath);
                } catch(Exception e){
                }
                callback.onDataReady(bmp);
                // This runs on every load, including loads that only decode a file that already
                // existed.
                DownloadViewModel.shared.downloads.addItem(mediaSource);
            }
            default -> {
                // Any non-zero type expects a FileEntry model, and the true flag is passed
                // straight through to MediaScanner.loadThumbnail.
                final FileEntry file = (FileEntry) model;
                callback.onDataReady(MediaScanner.loadThumbnail(context, file, true));
            }
        }
    }

    private void setupSource() {
    }

    private void onLoadStarted() {
    }

    private void onLoadFinished() {
    }
}
