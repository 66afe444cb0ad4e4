package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import app.convert.MediaUtils;
import brivelin.app.lee.phed.FabEditActivity;
import brivelin.app.main.AnalyticsLogger;
import brivelin.app.main.AppHelper;
import brivelin.app.main.CallbackTask;
import brivelin.app.main.PendingPurchase;
import brivelin.app.main.QualityOption;
import brivelin.app.main.QualityOptionsAdapter;

/**
 * Runnable of several screens, by kind; b to f_2 are the kind's values. Kind 6 (pool4): probes the
 * size of quality b's file and shows it through CallbackTask kind 3 on activity d. Kind 8: the
 * editor screen (b) adds the editor fragment for file c (MIME d, target type e) once its container
 * is laid out.
 */
public final class i9 implements Runnable {
    public final int kind;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f_2;

    public i9(Object b, Object c, Object d, Object e, Object f_2, int kind) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f_2 = f_2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                QualityOption o = ((PendingPurchase) b).options;
                AnalyticsLogger r = AppHelper.probeFileSize(o.sizeUrl != null ? o.sizeUrl : o.url, ((QualityOptionsAdapter) c).json);
                if (!AppHelper.isActivityGone((Activity) d)) ((Activity) d).runOnUiThread(new CallbackTask(3, this, r));
                return;
            }
            case 8: {
                FabEditActivity activity = (FabEditActivity) b;
                File file = (File) c;
                activity.editorFragment = MediaUtils.addPlayerFragment(activity, Uri.fromFile(file).toString(), file.getName(), (String) d, (String) e);
                return;
            }
            default:
                return;
        }
    }
}
