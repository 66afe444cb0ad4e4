/*
 * Reads media metadata with FFprobe, keeps a shared cache of download items looked up by id, and
 * loads list thumbnails. probe runs FFprobe synchronously on the item's URL and copies size,
 * duration and resolution into a new DynMeta. It swallows parse failures, exceptions and link
 * errors, so any value it cannot read keeps DynMeta's default. loadThumbnail chooses between a
 * Glide load of the item itself and the app's icon loader. cachePath builds jpeg file paths under
 * an app cache folder.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.widget.ImageView;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.StreamInformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import brivelin.app.main.AppHelper;
import brivelin.app.main.HttpRequestTask;
import brivelin.app.main.ImageLoadRequest;
import brivelin.app.main.R;

import app.files.FileUtils;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class MediaHelper {
  /**
   * Shared between threads; lookupById reads it with the JSON "id" string as the key, so entries
   * have to be stored under that same string to be found.
   */
  public static final ConcurrentHashMap cache = new ConcurrentHashMap();

  public static DynMeta probe(DownloadItem item) {
    String url = item.url;
    HashMap headers = item.headers;
    DynMeta r = new DynMeta();
    try {
      ArrayList args = new ArrayList();
      args.add("-v");
      args.add("error");
      args.add("-hide_banner");
      args.add("-print_format");
      args.add("json");
      args.add("-show_format");
      args.add("-show_streams");
      args.add("-show_chapters");

      // All headers travel as one -headers argument with one "Key: Value\r\n" line each, e.g.
      // {Referer=x} becomes "Referer: x\r\n".
      if (headers != null) {
        args.add("-headers");
        StringBuilder readBuffer = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
          readBuffer.append((String) entry.getKey());
          readBuffer.append(": ");
          readBuffer.append((String) entry.getValue());
          readBuffer.append("\r\n");
        }
        args.add(readBuffer.toString());
      }

      args.add("-i");
      args.add(url);

      // Blocks until ffprobe returns, so callers should keep this off the UI thread.
      MediaInformationSession session = FFprobeKit.getMediaInformationFromCommandArguments((String[])args.toArray(new String[0]));

      MediaInformation info = session.getMediaInformation();

      // A missing or non-numeric size throws inside this try, leaving size at its default while
      // the other fields are still attempted.
      try {
        r.size = Long.parseLong(info.getStringFormatProperty("size"));
      }
      catch (Exception ignored) {}

      try {
        // FFprobe reports duration in seconds, e.g. "12.5" gives 12500 ms.
        long ms = (long)(Double.parseDouble(info.getStringFormatProperty("duration")) * 1000.0);
        r.durationMs = ms;
        if (ms > 0) {
          r.durationText = FileUtils.formatDuration(ms);
        }
      }
      catch (Exception ignored) {}

      try {
        int n = 0, w = 0, ht = 0;
        // Width and height are each taken from the first stream that reports a non-zero value,
        // e.g. an audio stream with no size followed by a 1920x1080 video stream gives
        // "1920x1080".
        for (List streams = info.getStreams(); n < streams.size(); n++) {
          JSONObject js = ((StreamInformation)streams.get(n)).getAllProperties();
          if (w == 0) w = js.optInt("width", 0);
          if (ht == 0) ht = js.optInt("height", 0);
        }
        if (w > 0 && ht > 0) {
          r.resolution = w + "x" + ht;
        }
      }
      catch (Exception ignored) {}
    }
    catch (UnsatisfiedLinkError | Exception err) {
      err.printStackTrace();
    }
    return r;
  }

  public static DownloadItem lookupById(JSONObject json) {
    String key = json.optString("id");
    return (DownloadItem)cache.get(key);
  }

  /**
   * Does nothing once the fragment is being removed, so no load starts against a view that is
   * going away.
   */
  public static void loadThumbnail(ImageView target, DownloadItem item, HttpRequestTask row, androidx.fragment.app.Fragment frag) {
    if (frag.isRemoving()) {
      return;
    }

    if (!item.loading) {
      android.content.Context ctx = target.getContext();
      // Both dimensions are overridden to the same icon size, so the decoded image is a square of
      // that size.
      int size = ctx.getResources().getDimensionPixelSize(R.dimen.medium_size_icon);

      CircularProgressDrawable spinner = new CircularProgressDrawable(ctx);
      spinner.setStrokeWidth(5.0F);
      spinner.setCenterRadius(30f);
      spinner.start();

      Glide.with(ctx)
          .asDrawable()
          .listener(new ThumbnailLoadListener(item, ctx, row, target, frag))
          .override(size, size)
          .signature(new ObjectKey(item.itemId))
          .load(item)
          .placeholder(spinner)
          .dontAnimate()
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .into(target);
      return;
    }

    // While the item is loading, only an item with an imageUrl gets an icon; otherwise the view is
    // left as it is.
    if (item.imageUrl != null) {
      ImageLoadRequest req = new ImageLoadRequest(target, item.imageUrl, true);
      req.request = new ObjectKey(item.itemId);
      AppHelper.loadIconImage(req);
    }
  }

  /**
   * Maps a name to a jpeg path in the "dyn_data" folder of the external cache, creating the folder
   * if needed; e.g. "abc" maps to ".../dyn_data/abc.jpeg".
   */
  public static String cachePath(android.content.Context ctx, String path) {
    File root = new File(ctx.getExternalCacheDir(), "dyn_data");
    if (!root.exists()) root.mkdirs();
    File cached = new File(root, path + ".jpeg");
    return cached.getAbsolutePath();
  }
}
