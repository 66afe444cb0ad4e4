// Moved unchanged from src/main/java/billing/tasks/ServiceResponse.java: its library cases (ads constructor, Media3-style HandlerThread release, Play Billing override failure, measurement futures chain, ads zza_7); not compiled.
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

    public ServiceResponse(zzxm zzxm, zzwt zzwt, com.google.android.gms.internal.ads.zzwy zzwy, int i8) {
        this.primary = zzxm;
        this.secondary = zzwt;
        this.tertiary = zzwy;
        this.count = i8;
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
     * Forwards the stored parts and count to the zzxn, with 0 as the first argument.
     */
    @Override // com.google.android.gms.internal.ads.zzds
    public void zza_7(Object obj) {
        zzxm zzxm = (zzxm) this.primary;
        zzxn zzxn = (zzxn) obj;
        zzxn.d(0, zzxm.a, (zzwt) this.secondary, (com.google.android.gms.internal.ads.zzwy) this.tertiary, this.count);
    }
}
