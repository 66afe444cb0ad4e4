// Left out of the build: the library cases of src/main/java/versions/ComponentAdapter.java (AndroidX, Material,
// Media3, UMP, Play Billing, GMA and Guava internals copied into that merged class), moved here unchanged.
// The app kinds 18 (consent information, now through the public UMP API), 19, 20 (p), 21 and 22 stay in the class.

import activityresult.ActivityResult;
import activityresult.ResultCallback;

import android.content.Intent;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.h0_2;
import androidx.lifecycle.a0_2;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;

import billing.tasks.AdHost;
import billing.tasks.BillingResult;

import checks.Checks;

import codec.BufferEnqueuer;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.internal.ads.hd;
import com.google.android.gms.internal.ads.zzatb;
import com.google.android.gms.internal.ads.zzatg;
import com.google.android.gms.internal.ads.zzcfk;
import com.google.android.gms.internal.ads.zzfxo;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.tasks.OnSuccessListener;

import components.ComponentCallback;

import decoder.CryptoData;

import downloads.DownloadAdapter;

import drm.CryptoConfig;
import drm.DrmEventDispatcher;

import emoji.EditTextWatcher;
import emoji.EditableFactory;

import events.EventSink;

import graphics.InsetValues;

import hosting.FragmentHost;

import inject.Provider;

import insets.InsetsImpl;
import insets.InsetsListener;
import insets.WindowInsetsData;

import brivelin.app.main.AdFragment;
import brivelin.app.main.HttpCallbackData;
import brivelin.app.main.MainActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import mediacommon.MediaIds;

import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;

import menus.MenuItemClickHandler;
import menus.MenuPresenter;

import pooling.PoolEntry;

import purchases.PurchaseListener;

import splitting.SplitIterator;
import splitting.SplitStrategy;

import util.CharTable;

    // ...
    public static ComponentAdapter fallbackInstance = null;
    // ...
    /**
     * Wires a text watcher into the field and installs a single shared editable factory on it.
     */
    public ComponentAdapter(EditText editText) {
        this.kind = 12;
        com.google.android.gms.internal.play_billing.a_2 helper = new com.google.android.gms.internal.play_billing.a_2();
        helper.a = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        helper.b = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation, so only one factory is built even when several threads race
        // here.
        if (EditableFactory.instance == null) {
            synchronized (EditableFactory.lock) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    // The class lookup may fail on some platform versions; the factory is still
                    // created and used without it.
                    try {
                        EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EditableFactory.instance);
        this.delegate = helper;
    }

    public ComponentAdapter(FragmentHost fragmentHost) {
        this.kind = 13;
        this.delegate = (hd) fragmentHost.target;
    }

    public ComponentAdapter(FragmentHost fragmentHost, byte b) {
        this.kind = 15;
        this.delegate = (zzco) fragmentHost.target;
    }


    public ComponentAdapter(com.bumptech.glide.h_2 options) {
        this.kind = 7;
        this.delegate = Collections.unmodifiableMap(new HashMap(options.a));
    }

    // ...
            case 4:
                // static read; the value is not used
                char[] chars = CharTable.chars;
                this.delegate = new ArrayDeque(0);
                break;
    // ...
    /**
     * Null is reported and gives null back rather than a wrapper.
     */
    public static ComponentAdapter of(Object obj) {
        if (obj != null) {
            return new ComponentAdapter(5, obj);
        }
        Checks.reportNull("instance cannot be null");
        return null;
    }

    @Override
    public Iterator findMatches(DownloadAdapter downloadAdapter, CharSequence charSequence) {
        return new SplitIterator(this, downloadAdapter, charSequence, 0);
    }

    @Override
    public void onCloseMenu(MenuModel menuModel, boolean z) {
        // Closing a submenu closes the whole root menu, without closing the presenter itself.
        if (menuModel instanceof SubMenuModel) {
            ((SubMenuModel) menuModel).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((MenuPresenter) this.delegate).callback;
        if (callback != null) {
            callback.onCloseMenu(menuModel, z);
        }
    }

    @Override
    public void flush() {
    }
    // ...
    @Override
    public Object get() {
        return this.delegate;
    }

    /**
     * The elapsed time is measured from the given start timestamp j to now.
     */
    @Override
    public void h(int i, long j, String str) {
        ((zzk) this.delegate).h.e(i, System.currentTimeMillis() - j, null, null, str);
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menuModel) {
        MenuPresenter presenter = (MenuPresenter) this.delegate;
        // Opening the presenter's own root menu is not a submenu open, so it returns false without
        // recording an id.
        if (menuModel == presenter.menu) {
            return false;
        }
        presenter.openSubMenuId = ((SubMenuModel) menuModel).menuItem.itemId;
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onSubMenuOpened(menuModel);
        }
        return false;
    }

    @Override
    public void onCloseSubMenu(MenuModel menuModel) {
    }

    @Override
    public void k(int i, long j) {
        ((zzk) this.delegate).h.b(i, System.currentTimeMillis() - j);
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        MenuItemClickHandler clickHandler = (MenuItemClickHandler) ((HttpCallbackData) this.delegate).pending;
        if (clickHandler != null) {
            clickHandler.onMenuItemClick(menuItem);
            return true;
        }
        return false;
    }
    // ...
    @Override
    public void n(zzatg zzatgVar) {
        ((zzcfk) this.delegate).c(zzatgVar);
    }

    public void acquireSession(DrmEventDispatcher dispatcher) {
    }

    public CryptoConfig getSessionInfo() {
        return null;
    }

    @Override
    public void onDestroy() {
    }
    // ...
    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }
    // ...
    public DrmSession$DrmSessionException getDrmSessionException() {
        return (DrmSession$DrmSessionException) this.delegate;
    }

    public UUID getUuid() {
        return MediaIds.uuid;
    }

    public int getVersion() {
        return 1;
    }

    public void onSessionReleased(DrmEventDispatcher dispatcher) {
    }

    /**
     * Clears the key and value before pooling, so a pooled entry does not keep old objects alive;
     * synchronized because the deque is shared.
     */
    public synchronized void recycle(PoolEntry poolEntry) {
        poolEntry.key = null;
        poolEntry.value = null;
        ((ArrayDeque) this.delegate).offer(poolEntry);
    }

    @Override
    public void queueInput(int i, int i2, long j, int i3) {
        ((MediaCodec) this.delegate).queueInputBuffer(i, 0, i2, j, i3);
    }

    @Override
    public void queueSecureInput(int i, CryptoData cryptoData, long j, int i2) {
        ((MediaCodec) this.delegate).queueSecureInputBuffer(i, 0, cryptoData.frameworkInfo, j, i2);
    }

    @Override
    public void setCodecParameters(Bundle bundle) {
        ((MediaCodec) this.delegate).setParameters(bundle);
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kind 2 handles permission results; every other kind handles the billing proxy's activity
        // result.
        switch (this.kind) {
            case 2:
                Map map = (Map) obj;
                h0_2 h0_2Var = (h0_2) this.delegate;
                String[] strArr = (String[]) map.keySet().toArray(new String[0]);
                ArrayList arrayList = new ArrayList(map.values());
                int[] iArr = new int[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    // A granted permission maps to 0 and a denied one to -1, kept in the same
                    // order as the keys.
                    iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
                }
                // Requests are matched first-in first-out; an empty queue means the result arrived
                // without a request.
                e0_2 e0_2Var = (e0_2) h0_2Var.C.pollFirst();
                if (e0_2Var == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                    return;
                }
                String str = e0_2Var.a;
                if (h0_2Var.c.g(str) == null) {
                    Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
                    return;
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.delegate;
                int i2 = activityResult.resultCode;
                Intent intent = activityResult.data;
                int i3 = zze.c(intent, "ProxyBillingActivityV2").a;
                ResultReceiver resultReceiver = proxyBillingActivityV2.w;
                if (resultReceiver != null) {
                    // The response code is forwarded even when the result is a failure, so the
                    // waiting receiver is always told.
                    resultReceiver.send(i3, intent == null ? null : intent.getExtras());
                }
                // Anything other than an OK result with response code 0 is logged.
                if (i2 != -1 || i3 != 0) {
                    zze.f("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i2 + " and billing's responseCode: " + i3);
                }
                // The proxy activity finishes in every case once the result is handled.
                proxyBillingActivityV2.finish();
                return;
        }
    }
    // ...

