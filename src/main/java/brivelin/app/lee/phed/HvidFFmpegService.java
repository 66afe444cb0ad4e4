/*
 * Foreground service that runs FFmpeg conversions started by intents and keeps a notification for
 * each. A start with intent_abort cancels every FFmpeg session. Any other start reads the output
 * path, titles, duration and command into a ProcessEntry, shows a notification keyed by the path's
 * hash code, and hands an FfmpegSaveTask to AppHelper's pool executor. The first start while
 * activeJobs is null also creates that static list and submits an ActionRunnable with code 29 to
 * the same executor. buildNotification is static and takes the id, a progress value and an error,
 * so one notification can be rebuilt for progress, success or error.
 */
package brivelin.app.lee.phed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;

import androidx.core.app.NotificationCompat;

import brivelin.app.main.R;
import brivelin.app.main.AppHelper;
import brivelin.app.main.ActionRunnable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.convert.FfmpegSaveTask;
import app.convert.ProcessEntry;

public class HvidFFmpegService extends Service {

  /**
   * Null until the first start. Once non-null, the background runnable has already been submitted,
   * so later starts skip that step.
   */
  public static ArrayList activeJobs;

  @Override
	public final void onTimeout(int startId, int fgsType) {
    stopForeground(/* removeNotification= */ true);
    stopSelf();
	}

  @Override
  public final IBinder onBind(Intent intent) {
    return null; // This is a started service
  }

  @Override
  public final void onDestroy() {
    // Cancel all running FFmpeg sessions
    for (FFmpegSession a : FFmpegKit.listSessions()) {
      FFmpegKit.cancel(a.getSessionId());
    }
    // The next start registers the log callback again with its own service.
    activeJobs = null;

    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
		
	  // Abort stops every FFmpeg session, not only one job, and then stops the service.
	  if (intent.getBooleanExtra("intent_abort", false)) {
      for (FFmpegSession a : FFmpegKit.listSessions()) {
        FFmpegKit.cancel(a.getSessionId());
      }
			stopSelf();
			return START_NOT_STICKY;
		}
    
    // Setup job list and background job looper:
    if (activeJobs == null) {
      activeJobs = new ArrayList();
      ExecutorService pool = AppHelper.getPool1Executor();
      
      // Start actions in background:
      Runnable r = new ActionRunnable(29, this);
      pool.execute(r);
    }

    // The absolute path of file output by ffmpeg:
    String out = intent.getStringExtra("intent_output");
    
    if (out == null) {
      stopSelf();
      return START_NOT_STICKY;
    }
    
    String dia = intent.getStringExtra("intent_dia_title");
    String title = intent.getStringExtra("intent_title");
    
    long dur = intent.getLongExtra("intent_duration", 0);
    
    String[] cmd = intent.getStringArrayExtra("intent_cmd");
    
    ProcessEntry job = new ProcessEntry();
    job.sourcePath = out;
    job.outputName = dia;
    job.mimeType = title;
    job.sizeBytes = dur;
    
    // Jobs with the same output path share this id, so a second job for that path reuses its
    // notification.
    int id = out.hashCode();
    
    // Create and show persistent notification for the new job based only on
    // title name.
    NotificationCompat.Builder b = buildNotification(this, id, -1, title, out, null, dia);
    
    try {
      // From Android 15 the media processing type is declared, on 11 to 14 data sync, and on 10 no
      // type; before 10 the untyped overload is used. A failure to go foreground is ignored and
      // the job is still submitted.
      if (Build.VERSION.SDK_INT >= 29) startForeground(id, b.build(), Build.VERSION.SDK_INT >= 35 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROCESSING : (Build.VERSION.SDK_INT >= 30) ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0);
      else startForeground(id, b.build());
      
    } catch (Exception xx) {}
    
    AppHelper.prefStringConcat(this, "sp_conv_file", out);
    
		ExecutorService pool = AppHelper.getPool1Executor();
		FfmpegSaveTask t = new FfmpegSaveTask(this, (ProcessEntry) job, (String[]) cmd, (String) out, (int) id, (String) title, (String) dia);
		pool.execute(t);
		
    return START_NOT_STICKY; // Don't re-create this service
  }

  // Build an FFmpeg notification for video convertion
  public static NotificationCompat.Builder buildNotification(Context ctx, int fileHashCode, int prog, String title, String file, String err, String dia) {
    // Create a notification channel (required for Android 8.0+)
    if (Build.VERSION.SDK_INT >= 26) {
      // Creating a channel whose id already exists does not add a second one, so this can run on
      // every rebuild.
      NotificationChannel channel = new NotificationChannel("CONVERSION_CHANNEL_ID", "Video Conversion Service", NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription("This foreground service keeps the app alive during the converson process...");
      
      NotificationManager m = ctx.getSystemService(NotificationManager.class);
      m.createNotificationChannel(channel);
    }
    
    // Build the notification
    NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, "CONVERSION_CHANNEL_ID");
    b.setContentTitle(title);
    b.setAutoCancel(true);
    b.setPriority(NotificationCompat.PRIORITY_HIGH);
    b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

    // Specify what happens when the notification is tapped:
    Intent intent = new Intent(ctx, HvidFFmpegServiceActvity.class);
    intent.putExtra("intent_dia_title", dia);
    intent.putExtra("intent_success_file", file);

		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    
    // prog picks the state: -1 is a new job shown at 0% with sound, 0 or more is silent progress,
    // and -2 or less is finished. A finished job is a success when err is null and an error
    // otherwise. For example, 42 shows a silent bar at 42, and -2 with no error shows the check
    // icon.
    if (prog != -1 && prog < 0) {
      if (err == null) {
        b.setSmallIcon(R.drawable.papp_ic_check);
        Spanned s = Html.fromHtml("&#10004; " + dia + " successful", Html.FROM_HTML_MODE_COMPACT);
        b.setContentText(s);
        intent.putExtra("intent_which", "intent_success");
      } else {
        b.setSmallIcon(R.drawable.papp_ic_pb_err);
        Spanned s = Html.fromHtml("<font color='red'>&#10008; " + err + "</font>", Html.FROM_HTML_MODE_COMPACT);
        b.setContentText(s);
        intent.putExtra("intent_which", "intent_error");
        intent.putExtra("intent_error", err);
      }
    } else {
      if (prog != -1) b.setSilent(true);
      
      b.setSmallIcon(android.R.drawable.stat_notify_sync);
      prog = Math.max(prog, 0);
      b.setProgress(100, prog, false);
      
      // Add Cancel action
      Intent cancelIntent = new Intent(ctx, HvidFFmpegService.class);
      cancelIntent.putExtra("intent_abort", true);
      cancelIntent.putExtra("intent_noti_id", fileHashCode);

      if(AppHelper.isAndroid12OrLater())flags|=PendingIntent.FLAG_IMMUTABLE;
      
      // Every cancel intent uses request code 0, so with FLAG_UPDATE_CURRENT the latest
      // intent_noti_id replaces the one held by earlier notifications. The abort path cancels
      // every session regardless.
      PendingIntent cancel = PendingIntent.getService(ctx, 0, cancelIntent, flags);
      NotificationCompat.Action cancelAction = new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, " Cancel ", cancel);
      b.addAction(cancelAction);
      intent.putExtra("intent_which", "intent_progress");
    }
    
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // PendingIntent to open the progress activity
    if (AppHelper.isAndroid12OrLater()) {
      flags |= PendingIntent.FLAG_IMMUTABLE;
    }
    
    // Request code 0 again means all tap intents share one PendingIntent, whose extras are the
    // most recently built ones.
    b.setContentIntent(PendingIntent.getActivity(ctx, 0, intent, flags));
    
    return b;
  }
}
