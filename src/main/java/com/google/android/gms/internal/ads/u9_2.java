package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import app.convert.SpeedDialog;
import app.files.ui.PathUtils;
import brivelin.app.main.AppHelper;

/**
 * Dialog button listener, by kind. Kind 0 (built from a SpeedDialog): keeps the chosen x264
 * preset and CRF in the prefs the command builder reads. Kind 2 (built with a file): opens Google
 * Files at the file's folder.
 */
public final class u9_2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object b;
    public final Context c;
    public final File d;

    public u9_2(SpeedDialog dialog, Context context) {
        this.kind = 0;
        this.b = dialog;
        this.c = context;
        this.d = null;
    }

    public u9_2(int kind, Context context, File file) {
        this.kind = kind;
        this.b = null;
        this.c = context;
        this.d = file;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                SpeedDialog dialog = (SpeedDialog) b;
                AppHelper.prefStringConcat(c, "sp_ffmpeg_preset", dialog.preset);
                AppHelper.prefIntRaw(c, "sp_ffmpeg_crf", dialog.crf);
                return;
            case 2:
                com.bumptech.glide.d_2.f(c, PathUtils.storageRoots, d.getParent());
                return;
            default:
                return;
        }
    }
}
