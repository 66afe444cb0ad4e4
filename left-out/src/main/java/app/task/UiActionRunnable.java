// Library cases moved unchanged out of src/main/java/app/task/UiActionRunnable.java (they do not compile against the published libraries; never compiled).
// imports used only by the moved cases:
import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.work.impl.foreground.SystemForegroundService;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.nf_2;
import com.google.android.gms.internal.ads.zzdz;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CopyOnWriteArraySet;
import browser.NavigationHost;
import handler.IntentHandler;
            case 0: {
                ((SystemForegroundService) target).e.notify(intArg, (Notification) payload);
                return;
            }
            case 1: {
                // A listener with d set is skipped; intArg of -1 means no value is passed to b,
                // but c is still set and target is still notified.
                for (nf_2 listener : ((CopyOnWriteArraySet<nf_2>) payload)) {
                    if (!listener.d) {
                        if (intArg != -1) listener.b.a(intArg);
                        listener.c = true;
                        ((zzdz) target).zza_7(listener.a);
                    }
                }
                return;
            }
            case 2: {
                ((jt) payload).t(intArg, (ListenableFuture) target);
                return;
            }
            case 3: {
                ((BottomSheetBehavior) target).F((View) payload, intArg, false);
                return;
            }
            case 8: {

                ((TextView) payload).setTypeface(
                        (Typeface) target,
                        intArg
                );

                return;
            }
            case 9: {

                ((NavigationHost) target).callback
                        .onNavigationEvent(
                                intArg,
                                (Bundle) payload
                        );

                return;
            }
            // Any kind not listed above, including unexpected values, is treated as intent
            // handling, so the fields must hold an IntentHandler and an Intent.
            default: {
                ((IntentHandler) payload).handle((Intent) target, intArg);
                return;
            }
// Imports of src/main/java/app/task/UiActionRunnable.java that named library internals or classes under other names, taken out of the file (never compiled):
import recycler.ListItemHolder;
import recycler.RecyclerLayoutManager;
import brivelin.app.main.BillingSetupListener;
import brivelin.app.lee.browser.WebTabs;
import host.FragmentHost;
import adapter.AdapterHelper;
import util.DialogUtils;
