package billing.tasks;

import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzds;
import com.google.android.gms.internal.ads.zzwt;
import com.google.android.gms.internal.ads.zzxm;
import com.google.android.gms.internal.ads.zzxn;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.zzafc;
import com.google.android.gms.internal.measurement.zztj;
import com.google.android.gms.internal.measurement.zzto;
import com.google.android.gms.internal.measurement.zzvy;
import com.google.android.gms.internal.measurement.zzws;
import com.google.android.gms.internal.measurement.zzwy;
import com.google.android.gms.internal.measurement.zzxa;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzej;
import com.google.common.util.concurrent.ListenableFuture;

import brivelin.app.main.NewExoAct;
import brivelin.app.main.ZoomState;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import app.download.BillingOwner;
import app.download.ProgressTimeout;

import view.AcceptConsentClickListener;
import view.InsetsListener;

/**
 * The three slots hold different things per use, and each method casts them to the types it
 * expects.
 */
public final class ServiceResponse implements zzej, zzds, app.download.ResultCallback, InsetsListener {
    public int count;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public ServiceResponse() {
    }

    public ServiceResponse(zzxm zzxm, zzwt zzwt, com.google.android.gms.internal.ads.zzwy zzwy, int i8) {
        this.primary = zzxm;
        this.secondary = zzwt;
        this.tertiary = zzwy;
        this.count = i8;
    }

    /**
     * Argument order differs from field order: obj goes to tertiary, obj2 to primary and obj3 to
     * secondary.
     */
    public ServiceResponse(int i8, Object obj, Object obj2, Object obj3) {
        this.count = i8;
        this.primary = obj2;
        this.secondary = obj3;
        this.tertiary = obj;
    }

    /**
     * Primary is the lock and count a reference count that must be positive. The last release
     * quits the handler thread and clears tertiary and secondary.
     */
    public void release() {
        synchronized (this.primary) {
            com.bumptech.glide.d_2.A(count > 0);
            int i = count - 1;
            count = i;
            if (i == 0) {
                HandlerThread handlerThread = (HandlerThread) this.tertiary;
                if (handlerThread != null) {
                    handlerThread.quit();
                    this.tertiary = null;
                    this.secondary = null;
                }
            }
        }
    }

    /**
     * Timeouts log code 114 and other failures 107; either way the secondary runnable runs
     * afterwards.
     */
    public void handleFailure(Throwable th) {
        if (th instanceof TimeoutException) {
            MediaSource2 MediaSource2 = (MediaSource2) this.tertiary;
            MediaSource2.logFailure(114, 28, BillingResults.OVERRIDE_ERROR);
            zze.g("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            MediaSource2 MediaSource22 = (MediaSource2) this.tertiary;
            MediaSource22.logFailure(107, 28, BillingResults.OVERRIDE_ERROR);
            zze.g("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        ((Runnable) this.secondary).run();
    }

    @Override
    public ListenableFuture<Object> call() {
        // Starts from the secondary value and chains one transform for each finished future among
        // the first count entries of tertiary, in list order. Each transform uses the primary
        // entry at the same index.
        int i = 0;
        zztj zztj;
        zzafc zzafc = (zzafc) this.secondary;
        int i8 = count;
        ArrayList list = (ArrayList) this.tertiary;
        ListenableFuture<Object> d = ProgressTimeout.immediateFuture(zzafc);
        while (i < i8) {
            if (((Boolean) ProgressTimeout.getDone((Future) list.get(i))).booleanValue()) {
                zztj = (zztj) ((zzto) this.primary).a.get(i);
                j3_2 mapper = new j3_2(3, zztj);
                int initFlag = zzxa.a;
                zzws ws = zzvy.a();
                d = ProgressTimeout.transform(d, new zzwy(ws, mapper), BillingOwner.INSTANCE);
            }
            i++;
        }
        return d;
    }

    /**
     * Stores the insets on the activity before applying them, since everything below reads them
     * back. Overlay margins change only while the overlay is visible. Returning CONSUMED stops
     * further dispatch.
     */
    @Override // view.InsetsListener
    public AcceptConsentClickListener onApplyInsets(View view, AcceptConsentClickListener acceptConsentClickListener) {
        ((NewExoAct) this.tertiary).listener = acceptConsentClickListener.impl.getInsets(647);
        NewExoAct NewExoAct = (NewExoAct) this.tertiary;
        if (NewExoAct.zoomController != null && ((ZoomState) NewExoAct.zoomController).overlay.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ZoomState) ((NewExoAct) this.tertiary).zoomController).overlay.getLayoutParams();
            // Each margin adds a fixed offset to its inset: the zoom state's count at the bottom,
            // this count at the right.
            marginLayoutParams.bottomMargin = ((NewExoAct) this.tertiary).listener.bottom + ((ZoomState) ((NewExoAct) this.tertiary).zoomController).count;
            marginLayoutParams.rightMargin = ((NewExoAct) this.tertiary).listener.right + this.count;
            ((ZoomState) ((NewExoAct) this.tertiary).zoomController).overlay.setLayoutParams(marginLayoutParams);
        }
        View view2 = (View) this.primary;
        NewExoAct NewExoAct2 = (NewExoAct) this.tertiary;
        view2.setPadding(NewExoAct2.listener.left, NewExoAct2.listener.top, NewExoAct2.listener.right, 0);
        View view3 = (View) this.secondary;
        NewExoAct NewExoAct3 = (NewExoAct) this.tertiary;
        view3.setPadding(NewExoAct3.listener.left, 0, NewExoAct3.listener.right, NewExoAct3.listener.bottom);
        return AcceptConsentClickListener.CONSUMED;
    }

    /**
     * Forwards the stored parts and count to the zzxn, with 0 as the first argument.
     */
    @Override // com.google.android.gms.internal.ads.zzds
    public void zza_7(Object obj) {
        zzxm zzxm = (zzxm) this.primary;
        zzxn zzxn = (zzxn) obj;
        zzxn.d(0, zzxm.a, (zzwt) this.secondary, (com.google.android.gms.internal.ads.zzwy) this.tertiary, this.count);
    }
}
