package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brivelin.app.main.NewExoAct;
import brivelin.app.main.PlaybackHelper;

/** The picture-in-picture buttons: "prev", "play" and "pause" broadcasts from PlaybackHelper kind 8. */
public final class RemoteActionReceiver extends BroadcastReceiver {
    public final PlaybackHelper helper;
    public final NewExoAct activity;

    public RemoteActionReceiver(PlaybackHelper helper, NewExoAct activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.player == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("prev".equals(action)) {
            activity.player.seekToPrevious();
        } else if ("play".equals(action) || "pause".equals(action)) {
            activity.controlsHelper.togglePlayback();
        }
    }
}
