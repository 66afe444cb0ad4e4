/*
 * Static helpers behind the player's convert features. The entry points first pause a NewExoAct
 * host when there is one. They then open a ConvertFragment on the back stack, start the editor
 * activity, or build a ConvertDialog for a resize, MP3 or MP4 job. showGifPrompt asks before
 * opening the GIF editor and skips the question when a preference is stored. The remaining helpers
 * parse typed numbers and times and format millisecond positions through a caller's StringBuilder
 * and Formatter pair.
 */
package app.convert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.internal.ads.ConvertDialogLabels;

import app.files.FileUtils;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DialogClickListener;
import brivelin.app.main.DialogCloser;
import brivelin.app.main.ExoSeekTouchListener;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;

import java.io.File;
import java.util.Formatter;
import java.util.regex.Pattern;

public abstract class MediaUtils {

  public static final String logArgs[] = {"-loglevel", "error", "-stats"};
  public static final String blockArgs[] = {"-blocksize", "50000", "-flush_packets", "1"};

  public static void showErrorDialog(Context context, String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("OK", new DialogCloser(29));
    builder.create().show();
  }

  /**
   * From the folder browser, the file goes straight to FabEditActivity with its path and target
   * type as extras. Any other host gets a ConvertFragment added over it. A NewExoAct host is first
   * paused with its overlay hidden, is marked pipRequested, and keeps the new fragment as
   * sheetFragment.
   */
  public static void openInEditor(AppCompatActivity activity, File file, String toType) {
    if (activity instanceof FileqwertFolderActivityQw) {
      String filePath = file.getAbsolutePath();
      int defaultMode = FabEditActivity.DEFAULT_MODE;
      Intent editorIntent = new Intent(activity, FabEditActivity.class);
      editorIntent.putExtra("intent_file", filePath);
      editorIntent.putExtra("intent_to_type", toType);
      activity.startActivity(editorIntent);
      return;
    }
    NewExoAct exoActivity = activity instanceof NewExoAct ? (NewExoAct) activity : null;
    if (exoActivity != null) {
      exoActivity.gestureHandler.cancelHideOverlay();
      ExoSeekTouchListener.hideControls(exoActivity);
      exoActivity.pausePlayback();
      exoActivity.pipRequested = true;
    }
    String mimeType = FileUtils.getMimeType(file.getName());
    ConvertFragment fragment = addPlayerFragment(activity,
        Uri.fromFile(file).toString(), file.getName(), mimeType, toType);
    if (exoActivity != null) {
      exoActivity.sheetFragment = fragment;
    }
  }

  /**
   * Trims the text, then returns the integer, or -1 for empty or non-integer text, printing the
   * stack trace in the latter case. " 42 " gives 42, while "4.5" and "" give -1. A literal -1
   * cannot be told apart from a failure.
   */
  public static int parseIntOrDefault(String raw) {
    String trimmed = raw.trim();
    if (!trimmed.isEmpty()) {
      try {
        return Integer.parseInt(trimmed);
      } catch (NumberFormatException ex) {
        ex.printStackTrace();
      }
    }
    return -1;
  }

  public static void showGifPrompt(AppCompatActivity activity, File file, View view) {
    // Any stored value under this key skips the prompt and opens the editor in GIF mode at once.
    if (AppHelper.prefStringConcat(activity, "sp_exo_gif_promt", null) != null) {
      openInEditor(activity, file, "gif");
      return;
    }
    // The host is paused and its overlay hidden before the dialog appears. Proceed is handled by
    // GifPromptConfirmListener with the remember checkbox and the file, and the dismiss listener
    // gets the host, which is null outside NewExoAct.
    NewExoAct exoActivity = activity instanceof NewExoAct ? (NewExoAct) activity : null;
    if (exoActivity != null) {
      exoActivity.pausePlayback();
      exoActivity.gestureHandler.cancelHideOverlay();
      ExoSeekTouchListener.hideControls(exoActivity);
    }
    View dialogView = LayoutInflater.from(activity).inflate(R.layout.hvid_gif_dialog, null);
    CheckBox rememberChoice = (CheckBox) dialogView.findViewById(R.id.hvid_gif_promt);
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setView(dialogView);
    dialogBuilder.setNegativeButton("Cancel", new DialogClickListener(6, exoActivity));
    dialogBuilder.setPositiveButton("Proceed",
        new GifPromptConfirmListener(dialogView, rememberChoice, activity, file, view));
    AlertDialog alertDialog = dialogBuilder.create();
    alertDialog.setOnDismissListener(
        new DialogDismissListener(activity, exoActivity, alertDialog, dialogView));
    alertDialog.show();
    // A NewExoAct host also tracks the dialog in its dialogs list.
    if (exoActivity != null) {
      exoActivity.dialogs.add(alertDialog);
    }
  }

  public static ConvertFragment addPlayerFragment(AppCompatActivity activity, String dataUri,
                                                  String fileName, String mimeType, String toType) {
    ConvertFragment rv = new ConvertFragment();
    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    // The index is read before commit, so it counts this fragment too: with two entries on the
    // back stack, the new fragment gets 3.
    rv.fragmentIndex = supportFragmentManager.getBackStackEntryCount() + 1;
    Bundle bundle = new Bundle();
    bundle.putString("bundle_data", dataUri);
    bundle.putString("bundle_name", fileName);
    bundle.putString("bundle_type", mimeType);
    bundle.putString("bundle_to_type", toType);
    rv.setArguments(bundle);
    // addToBackStack lets Back remove the fragment. commit is scheduled rather than run at once,
    // so the fragment is not yet attached when this returns.
    transaction.add(R.id.papp_id_exo_fragment_cont, rv);
    transaction.addToBackStack(null);
    transaction.commit();
    return rv;
  }

  /**
   * The three start methods differ only in their labels, the ConvertDialog mode number and type
   * string, and the ExoActCallable code. Each pauses a NewExoAct host first, and onFrozen stays
   * null for any other host.
   */
  public static void startResizeJob(AppCompatActivity activity, File file) {
    NewExoAct exoActivity = activity instanceof NewExoAct ? (NewExoAct) activity : null;
    ExoActCallable onFrozen = null;
    if (exoActivity != null) {
      exoActivity.pausePlayback();
      exoActivity.gestureHandler.cancelHideOverlay();
      ExoSeekTouchListener.hideControls(exoActivity);
      onFrozen = new ExoActCallable(exoActivity, 2);
    }
    String dataUri = Uri.fromFile(file).toString();
    String mimeType = FileUtils.getMimeType(file.getName());
    ConvertDialogLabels info = new ConvertDialogLabels(
        "Resize/Compress Video", "save resize", 3);
    new ConvertDialog(activity, dataUri, mimeType, 1, "resize", onFrozen, info);
  }

  public static void startMp3Job(AppCompatActivity activity, File file) {
    NewExoAct exoActivity = activity instanceof NewExoAct ? (NewExoAct) activity : null;
    ExoActCallable onFrozen = null;
    if (exoActivity != null) {
      exoActivity.gestureHandler.cancelHideOverlay();
      ExoSeekTouchListener.hideControls(exoActivity);
      exoActivity.pausePlayback();
      onFrozen = new ExoActCallable(exoActivity, 0);
    }
    String dataUri = Uri.fromFile(file).toString();
    String mimeType = FileUtils.getMimeType(file.getName());
    ConvertDialogLabels info = new ConvertDialogLabels(
        "Convert to MP3", "Save MP3", 3);
    new ConvertDialog(activity, dataUri, mimeType, 1, "mp3", onFrozen, info);
  }

  public static void startMp4Job(AppCompatActivity activity, File file) {
    NewExoAct exoActivity = activity instanceof NewExoAct ? (NewExoAct) activity : null;
    ExoActCallable onFrozen = null;
    if (exoActivity != null) {
      exoActivity.gestureHandler.cancelHideOverlay();
      ExoSeekTouchListener.hideControls(exoActivity);
      exoActivity.pausePlayback();
      onFrozen = new ExoActCallable(exoActivity, 1);
    }
    String mimeType = FileUtils.getMimeType(file.getName());
    ConvertDialogLabels info = new ConvertDialogLabels(
        "Convert to MP4", "Save MP4", 3);
    new ConvertDialog(activity, Uri.fromFile(file).toString(), mimeType, 2, "mp4", onFrozen, info);
  }

  /**
   * Accepts "S.f", "M:S.f", "H:M:S.f" and plain "S" (a colon form needs its fraction). The first
   * dot becomes its own colon part, so "1:02.5" becomes ["1", "02", ".5"], giving 62500 ms.
   */
  public static long parseTimeToMillis(String rawTime) {
    // The extra colon makes the fraction a separate part, so the part count selects the form.
    // "12.25" splits to ["12", ".25"] for 12250 ms, "1:02:03.5" splits into four parts for 3723500
    // ms, and five or more parts return 0.
    String scaled = rawTime.replaceFirst(Pattern.quote("."), ":.");
    String[] parts = scaled.split(Pattern.quote(":"));
    int segmentCount = parts.length;
    if (segmentCount == 1) {
      // Text with no colon or dot, such as "12", is read as a float number of seconds; unparseable
      // text gives 0.
      float raw = 0f;
      try {
        raw = Float.parseFloat(parts[0]);
      } catch (Exception ignored) {
      }
      return Math.round(raw * 1000f);
    } else if (segmentCount == 2) {
      long seconds;
      float raw = 0f;
      // A failure zeroes only what it reaches. If the seconds fail, the fraction is never read and
      // 0 is returned; a bad fraction keeps the seconds. A colon form without a dot, such as
      // "1:02", lands here and reads as 1 s plus a fraction of 2, giving 3000 ms.
      try {
        seconds = Long.parseLong(parts[0]);
        try {
          raw = Float.parseFloat(parts[1]);
        } catch (Exception ignored) {
        }
      } catch (Exception ignored) {
        seconds = 0;
      }
      long hours = 0;
      long minutes = 0;
      return (hours * 3600000) + (minutes * 60000) + (seconds * 1000) + Math.round(raw * 1000f);
    } else if (segmentCount == 3) {
      long minutes;
      long seconds;
      long hours;
      float raw = 0f;
      // A bad minutes value zeroes everything; a bad seconds value keeps the minutes but drops the
      // seconds and the fraction.
      try {
        minutes = Long.parseLong(parts[0]);
        seconds = 0;
        try {
          seconds = Long.parseLong(parts[1]);
          raw = Float.parseFloat(parts[2]);
        } catch (Exception ignored) {
        }
      } catch (Exception ignored) {
        minutes = 0;
        seconds = 0;
      }
      hours = 0;
      return (hours * 3600000) + (minutes * 60000) + (seconds * 1000) + Math.round(raw * 1000f);
    } else if (segmentCount == 4) {
      long hours;
      long minutes;
      long seconds;
      float raw = 0f;
      // The same cascade runs one level deeper: each failing part zeroes itself and every part
      // after it, while the parts before it are kept.
      try {
        hours = Long.parseLong(parts[0]);
        seconds = 0;
        minutes = 0;
        try {
          minutes = Long.parseLong(parts[1]);
          try {
            seconds = Long.parseLong(parts[2]);
            raw = Float.parseFloat(parts[3]);
          } catch (Exception ignored) {
          }
        } catch (Exception ignored) {
          minutes = 0;
        }
      } catch (Exception ignored) {
        hours = 0;
        minutes = 0;
        seconds = 0;
      }
      return (hours * 3600000) + (minutes * 60000) + (seconds * 1000) + Math.round(raw * 1000f);
    }
    return 0L;
  }

  /**
   * Clearing sb first assumes the formatter writes into it, so the returned text holds only this
   * value. 3723500 ms gives "01:02:03.500". Hours are not wrapped, so 100 h or more widens the
   * first field.
   */
  public static String formatDuration(StringBuilder sb, Formatter formatter, long millis) {
    long seconds = (millis / 1000) % 60;
    long minutes = (millis / 60000) % 60;
    long hours = millis / 3600000;
    long extraMs = millis % 1000;
    sb.setLength(0);
    Object[] args = {hours, minutes, seconds, extraMs};
    return formatter.format("%02d:%02d:%02d.%03d", args)
        .toString();
  }

  /**
   * Drops the milliseconds and leaves out hours unless they are positive: 62500 ms gives "1:02"
   * and 3723500 ms gives "1:02:03".
   */
  public static String formatTimeShort(StringBuilder sb, Formatter formatter, long millis) {
    long seconds = (millis / 1000) % 60;
    long minutes = (millis / 60000) % 60;
    long hours = millis / 3600000;
    sb.setLength(0);
    if (hours > 0) {
      return formatter.format("%d:%02d:%02d", hours, minutes, seconds)
          .toString();
    }
    return formatter.format("%d:%02d", minutes, seconds)
        .toString();
  }

}
