package com.google.android.gms.internal.ads;

import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.main.AppHelper;
import brivelin.app.main.NewExoAct;

/** The player's info button: gathers the file's details on the pool, then shows them in a dialog. */
public final class MediaInfoTask implements Runnable {
    public final NewExoAct activity;
    public final long duration;

    public MediaInfoTask(NewExoAct activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        String info = "Name: " + activity.mediaFile.getName()
                + "\nPath: " + activity.mediaFile.getAbsolutePath()
                + "\nSize: " + Formatter.formatFileSize(activity, activity.mediaFile.length())
                + "\nType: " + activity.mimeType
                + "\nDuration: " + AppHelper.formatElapsedTime(new StringBuilder(), new java.util.Formatter(), duration)
                + (activity.isAudio ? "" : "\nResolution: " + activity.videoWidth + "x" + activity.videoHeight);
        activity.runOnUiThread(() -> {
            activity.loadingBar.setVisibility(View.GONE);
            if (AppHelper.isActivityGone(activity)) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Media Info").setMessage(info)
                    .setPositiveButton("OK", null).create();
            activity.dialogs.add(dialog);
            dialog.show();
        });
    }
}
