package com.bumptech.glide.manager;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import brivelin.app.main.AppHelper;
import brivelin.app.main.DispatchRunnable;
import brivelin.app.main.PurchaseManager;

/**
 * Answer of one purchase query (subs or inapp) of a restore; the list goes to DispatchRunnable kind 1
 * on the UI thread with this listener, which carries b = manual restore, c = activity, d = counter.
 */
public final class o_2 implements PurchasesResponseListener {
    public final boolean b;
    public final Object c;
    public final Object d;

    public o_2(Activity activity, com.google.android.gms.internal.ads.u0_2 counter, boolean manualRestore) {
        this.c = activity;
        this.d = counter;
        this.b = manualRestore;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        Activity activity = (Activity) c;
        PurchaseManager manager = PurchaseManager.instance;
        if (manager == null || AppHelper.isActivityGone(activity)) return;
        List list = purchases != null ? purchases : new ArrayList();
        activity.runOnUiThread(new DispatchRunnable(1, list, manager, this));
    }
}
