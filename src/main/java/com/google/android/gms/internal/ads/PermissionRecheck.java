package com.google.android.gms.internal.ads;

import android.view.View;

import brivelin.app.main.AppHelper;
import brivelin.app.main.RemoteDia;

/**
 * RemoteDia's pending permission check ("intent_perm"): run again 250 ms after each resume and
 * after a settings screen returns, until the check passes and the screen finishes with RESULT_OK.
 */
public final class PermissionRecheck implements Runnable {
    public final View page;
    public final RemoteDia activity;
    public final String permType;
    public final boolean fromHotspot;

    public PermissionRecheck(View page, RemoteDia activity, String permType, boolean fromHotspot) {
        this.page = page;
        this.activity = activity;
        this.permType = permType;
        this.fromHotspot = fromHotspot;
    }

    @Override
    public void run() {
        AppHelper.handlePermissionIntent(activity, permType, fromHotspot);
    }
}
