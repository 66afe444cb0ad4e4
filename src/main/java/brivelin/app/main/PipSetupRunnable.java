/*
 * Loads a media item into NewExoAct's player, starts playback, shows a fullscreen ad when
 * AdManager.instance exists, and then sets up picture-in-picture. On devices with the PiP feature
 * and API 26 or later, it registers a non-exported receiver for the prev, play and pause actions
 * when the system allows at least two PiP actions. It then applies PiP params built from that
 * receiver's actions, or from null when no receiver is held.
 */
package brivelin.app.main;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.media3.common.MediaItem;

import receiver.RemoteActionReceiver;

public final class PipSetupRunnable implements Runnable {
  public final NewExoAct activity;
  public final MediaItem mediaSource;
  public PipSetupRunnable(NewExoAct activity, MediaItem mediaSource) {
    this.activity = activity;
    this.mediaSource = mediaSource;
  }
  @Override
  public final void run() {
    NewExoAct activity = this.activity;
    try {
      activity.player.setMediaItem(mediaSource);
      activity.player.prepare();
      activity.player.setPlayWhenReady(true);
    } catch (Exception e) {
      // A load failure shows the exception message but does not stop the ad and PiP steps that
      // follow.
      AppHelper.showCustomDialog(activity, "Error", e.getMessage());
    }
    AdManager adManager = AdManager.instance;
    if (adManager != null) {
      adManager.showFullscreen(activity);
    }
    PackageManager packageManager = activity.getPackageManager();
    if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) return;
    if (Build.VERSION.SDK_INT >= 26) {
      if (activity.getMaxNumPictureInPictureActions() >= 2) {
        PlaybackHelper helper = (new PlaybackHelper(8));
        helper.context = activity;
        RemoteActionReceiver receiver = new RemoteActionReceiver(helper, activity);
        // The helper and the receiver reference each other, and the helper is kept as
        // receiverHolder so that ExoPlayerListener can rebuild the actions later.
        helper.state = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("prev");
        filter.addAction("play");
        filter.addAction("pause");
        // 4 is Context.RECEIVER_NOT_EXPORTED.
        activity.registerReceiver(receiver, filter, 4);
        activity.receiverHolder = helper;
      }
      // receiverHolder can still be null here when fewer than two actions are allowed, and then
      // the params carry no custom actions.
      PlaybackHelper current = activity.receiverHolder;
      activity.setPictureInPictureParams(
          activity.buildPipParams(current != null ? current.buildMediaActions() : null));
    }
  }
}
