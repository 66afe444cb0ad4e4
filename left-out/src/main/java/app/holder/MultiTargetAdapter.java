// Left out of the build: the library cases of src/main/java/app/holder/MultiTargetAdapter.java (AndroidX,
// Material, DataStore, ProfileInstaller, Crashlytics, Play Billing and GMA internals copied into that merged
// class), moved here unchanged. The app parts (g: purchases updated; p: kinds 22, 23 and default) stay in the class.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.core.CorruptionException;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.s_2;
import androidx.lifecycle.a0_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.i;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.internal.ads.r5_2;
import com.google.android.gms.internal.ads.zzcki;
import com.google.android.gms.internal.ads.zzcme;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.material.behavior.SwipeDismissBehavior;

import e4.m0;
import e4.n0_2;
import e4.n1_2;

import f2.d_2;

import fe.l_2;

import h.g_2;

import billing.tasks.k_2;

import brivelin.app.main.NewExoAct;
import brivelin.app.main.PurchaseManager;
import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.main.HttpRequestTask;
import brivelin.app.main.AppHelper;
import brivelin.app.main.VideoListFragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import l.e_2;
import l.m_2;

import app.shared.e2_2;
import app.shared.g1_2;
import app.shared.o_2;
import app.shared.z2_2;

import org.json.JSONException;
import org.json.JSONObject;

import r0.o0_2;
import r0.p_2;
import r0.q1_2;
import r0.t1_2;

import s0.n_2;

import v9.f;

import x5.g0_2;

    // ...

    public MultiTargetAdapter(UUID uuid, int version, byte[] data, UUID[] keyIds) {
        this.kind = 14;
        this.target = uuid;
    }


    public MultiTargetAdapter(TextView view) {
        this.kind = 15;
        this.target = new g1.g_2(view);
    }


    /**
     * Pre-fills the deque with size new instances of i, and a size of 0 leaves it empty.
     */
    public MultiTargetAdapter(int size) {
        this.kind = 8;
        char[] chars = j6.n_2.a;
        this.target = new ArrayDeque(size);

        for (int index = 0; index < size; ++index) {
            ArrayDeque deque = (ArrayDeque) this.target;
            i item = new i();
            deque.offer(item);
        }

    }

    public MultiTargetAdapter(Set holders) {
        this.kind = 0;
        this.target = new HashMap();
        for (ValueHolder holder : (Set<ValueHolder>) holders) {
            HashMap map = (HashMap) this.target;
            // Every holder is stored under the same key, HolderKey.class, so each put replaces the
            // last. With several holders, the value kept depends on the set's iteration order. An
            // empty set leaves the map empty.
            map.put(HolderKey.class, holder.value);
        }

    }

    // ...
    public MultiTargetAdapter(boolean value) {
        this.kind = 9;
        this.target = new AtomicBoolean(value);
    }


    public MultiTargetAdapter() {
        this.kind = 13;
        this.target = new f(13);
    }


    @Override
    public boolean a(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        if (behavior.s(view)) {
            boolean rtl = false;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.getLayoutDirection() == 1) {
                rtl = true;
            }

            int direction = behavior.e;
            // The view moves left by its width when direction 0 meets RTL or direction 1 meets
            // LTR, and right otherwise. For example, width 300 with direction 0 in LTR gives +300.
            int offset = direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth();

            WeakHashMap weakMap = o0_2.a;
            view.offsetLeftAndRight(offset);
            // The view is offset and hidden before the listener runs, so the listener sees it
            // already dismissed.
            view.setAlpha(0.0F);
            o_2 listener = behavior.b;
            if (listener != null) {
                listener.v(view);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object b(CorruptionException exception) {
        return ((l_2) this.target).invoke(exception);
    }

    @Override
    public int c(View view) {
        n0_2 layoutParams = (n0_2) view.getLayoutParams();
        // Subtracting leftMargin extends the result past the child's margin.
        return m0.A(view) - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
    }

    @Override
    public void d(l.k_2 menu, MenuItem menuItem) {
        e_2 popup = (e_2) this.target;
        Handler handler = popup.f;
        // Only callbacks posted with menu as their token are dropped, which matches what n posts.
        handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public int e() {
        return ((m0) this.target).I();
    }

    @Override
    public void f(Object payload) {
        // Kind 4 handles a fragment's activity result. Every other kind treats target as a
        // ProxyBillingActivityV2.
        switch (this.kind) {
            case 4: {
                e.a_2 result = (e.a_2) payload;
                // The launch record is removed even if its fragment is not found afterwards, so it
                // is consumed either way.
                e0_2 launched = (e0_2) ((h0_2) this.target).C.pollLast();
                String text;
                if (launched == null) {
                    text = "No Activities were started for result for " + this;
                    Log.w("FragmentManager", text);
                    return;
                }

                text = launched.a;
                int requestCode = launched.b;
                s_2 fragment = ((h0_2) this.target).c.g(text);
                if (fragment == null) {
                    text = "Activity result delivered for unknown Fragment " + text;
                    Log.w("FragmentManager", text);
                    return;
                }

                fragment.w(requestCode, result.a, result.b);
                return;
            }
            default: {
                ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
                e.a_2 result = (e.a_2) payload;
                Intent data = result.b;
                int responseCode = zze.c(data, "ProxyBillingActivityV2").a;
                ResultReceiver receiver = ((ProxyBillingActivityV2) this.target).x;
                if (receiver != null) {
                    Bundle bundle;
                    // A null result intent sends a null bundle to the receiver.
                    if (data == null) {
                        bundle = null;
                    } else {
                        bundle = data.getExtras();
                    }

                    receiver.send(responseCode, bundle);
                }

                int resultCode = result.a;
                // -1 is Activity.RESULT_OK. A log line is written unless both the result is OK and
                // the billing response code is 0.
                if (resultCode != -1 || responseCode != 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("External offer dialog finished with resultCode: ");
                    builder.append(resultCode);
                    builder.append(" and billing's responseCode: ");
                    builder.append(responseCode);
                    zze.f("ProxyBillingActivityV2", builder.toString());
                }

                // The activity finishes whatever the outcome, after the receiver has been told.
                activity.finish();
                return;
            }
        }

    }

    // ...
    @Override
    public Object get() {
        Object provided = ((rd.a_2) this.target).get();
        Context context = (Context) provided;
        String packageName = context.getPackageName();
        provided = packageName;
        // A null package name is passed to jf.b_2.g. The method still returns packageName.
        if (packageName == null) {
            jf.b_2.g("Cannot return null from a non-@Nullable @Provides method");
            provided = packageName;
        }

        return provided;
    }

    @Override
    public int h() {
        m0 layoutManager = (m0) this.target;
        int size = layoutManager.n;
        return size - layoutManager.J();
    }

    @Override
    public void i(String name, int code, String message, boolean flag) {
        zzcki webView = ((zzm) this.target).c;
        if (webView != null) {
            webView.f();
        }
    }

    @Override
    public void j(int result, Object data) {
        Object message;
        switch (result) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            // Code 9 and any unlisted code get an empty message.
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }

        // Only codes 6, 7 and 8 are logged, and for them data must be a Throwable or null.
        if (result == 6 || result == 7 || result == 8) {
            Log.e("ProfileInstaller", (String) message, (Throwable) data);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(result);
    }

    @Override
    public View k(int index) {
        return ((m0) this.target).u(index);
    }

    public hb.a_2 parseSettings(JSONObject json) throws JSONException {
        // A missing or non-integer "settings_version" throws JSONException.
        int version = json.getInt("settings_version");
        Object transform;
        // Only version 3 uses f(12). Any other version is logged and falls back to qb.d_2(12), and
        // both must implement hb.c_2.
        if (version != 3) {
            StringBuilder builder = new StringBuilder();
            builder.append("Could not determine SettingsJsonTransform for settings version ");
            builder.append(version);
            builder.append(". Using default settings values.");
            String message = builder.toString();
            Log.e("FirebaseCrashlytics", message, null);
            transform = new qb.d_2(12);
        } else {
            transform = new f(12);
        }

        return ((hb.c_2) transform).p((g0_2) this.target, json);
    }

    @Override
    public t1_2 m(View view, t1_2 insets) {
        q1_2 impl = insets.a;
        CoordinatorLayout layout = (CoordinatorLayout) this.target;
        // Equal insets skip all work, so a repeated dispatch causes no relayout.
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets;
            boolean drawsSomething = false;
            boolean hasInsets;
            if (insets.d() > 0) {
                hasInsets = true;
            } else {
                hasInsets = false;
            }

            layout.o = hasInsets;
            if (hasInsets || layout.getBackground() != null) {
                drawsSomething = true;
            }

            // Drawing is skipped only when there are no insets and no background.
            layout.setWillNotDraw(drawsSomething ^ true);
            if (!impl.m()) {
                int childCount = layout.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    view = layout.getChildAt(index);
                    WeakHashMap weakMap = o0_2.a;
                    if (view.getFitsSystemWindows()
                            && ((c0.e_2) view.getLayoutParams()).a != null
                            && impl.m()) {
                        break;
                    }
                }
            }

            layout.requestLayout();
        }

        // The insets are returned as received, not consumed.
        return insets;
    }

    @Override
    public void n(l.k_2 menu, m_2 item) {
        l.d_2 adjacentMenuItem;
        int index;
        e_2 popup = (e_2) this.target;
        Handler handler = popup.f;
        // A null token removes every pending callback and message on this handler, not just those
        // for menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList items = popup.h;
        int n = items.size();
        index = 0;

        int foundIndex;
        while (true) {
            if (index >= n) {
                foundIndex = -1;
                break;
            }
            if (menu == ((l.d_2) items.get(index)).b) {
                foundIndex = index;
                break;
            }
            ++index;
        }

        if (foundIndex == -1) {
            return;
        }

        // adjacentMenuItem stays null when menu is the last entry in popup.h.
        int nextIndex = foundIndex + 1;
        adjacentMenuItem = null;
        if (nextIndex < items.size()) {
            adjacentMenuItem = (l.d_2) items.get(nextIndex);
        }

        // The action runs 200 ms from now on the uptime clock, which does not advance during deep
        // sleep.
        long uptime = SystemClock.uptimeMillis() + 200;
        // The runnable is posted with menu as its token, so d can cancel this delayed action alone
        // through removeCallbacksAndMessages(menu).
        handler.postAtTime(new r5_2(this, adjacentMenuItem, item, menu, 9, false), menu, uptime);
    }

    @Override
    public int o(View view) {
        n0_2 layoutParams = (n0_2) view.getLayoutParams();
        // Adding rightMargin extends the result past the child's margin.
        return m0.D(view) + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
    }

    // ...
            case 3: {
                androidx.lifecycle.s_2 owner = (androidx.lifecycle.s_2) payload;
                androidx.fragment.app.o_2 dialogFragment = (androidx.fragment.app.o_2) this.target;
                // The view is attached only when an owner is present and c0 is set.
                if (owner != null && dialogFragment.c0) {
                    View view = dialogFragment.O();
                    // A view that already has a parent is passed to uf.f.g instead of being
                    // attached.
                    if (view.getParent() == null) {
                        if (dialogFragment.g0 != null) {
                            if (h0_2.G(3)) {
                                Objects.toString(dialogFragment.g0);
                            }

                            dialogFragment.g0.setContentView(view);
                            return;
                        }
                    } else {
                        String message = "DialogFragment can not be attached to a container view";
                        uf.f.g(message);
                    }
                }

                return;
            }
    // ...
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View child = recyclerView.getChildAt(index);
        // p and clearAnimation run only when a child exists at index, but removeViewAt always
        // runs.
        if (child != null) {
            recyclerView.p(child);
            child.clearAnimation();
        }

        recyclerView.removeViewAt(index);
    }


    // ...

