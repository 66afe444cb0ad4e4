package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.io.File;

import app.convert.MediaUtils;
import brivelin.app.lee.phed.FabEditActivity;

/**
 * Runnable of several screens, by kind; b to f are the kind's values. Kind 8: the editor screen
 * (b) adds the editor fragment for file c (MIME d, target type e) once its container is laid out.
 */
public final class i9 implements Runnable {
    public final int kind;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public i9(Object b, Object c, Object d, Object e, Object f, int kind) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public final void run() {
        switch (kind) {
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
