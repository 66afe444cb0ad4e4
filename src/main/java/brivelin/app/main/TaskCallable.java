package brivelin.app.main;

import android.app.Activity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.Callable;

/**
 * Callable run by a dialog button or a reward: kind 0 asks for the storage/notification permissions
 * (request code 12334), kind 1 for the media permissions (12333), kind 2 (the pop-ups removal reward)
 * stores the reward time, which hides pop-ups and fullscreen ads for the configured time, and shows the
 * reward message.
 */
public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Activity activity;

    public TaskCallable(Activity activity, String[] permissions, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = permissions;
    }

    public TaskCallable(PopupConfig popup, Activity activity) {
        this.kind = 2;
        this.activity = activity;
        this.target = popup;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                ActivityCompat.requestPermissions(activity, (String[]) target, 12334);
                break;
            case 1:
                ActivityCompat.requestPermissions(activity, (String[]) target, 12333);
                break;
            default:
                PopupConfig popup = (PopupConfig) target;
                Utils.prefString(activity, "_pops_up_removal", String.valueOf(System.currentTimeMillis()));
                if (popup.subtitle != null && !AppHelper.isActivityGone(activity)) {
                    Toast.makeText(activity, popup.subtitle, Toast.LENGTH_LONG).show();
                }
                break;
        }
        return null;
    }
}
