/*
 * A Runnable that performs one fixed action chosen by kind. Kinds 2 to 11 each call one static
 * method on one of the imported classes. Any kind above 11, or a negative kind, calls the static
 * method on the SDK class. Kinds 0 and 1 return without calling any method.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.Ek;
import com.inmobi.media.Mh;
import com.inmobi.media.y3_2;
import com.inmobi.media.yk;
import com.inmobi.media.z5_2;
import com.inmobi.sdk.InMobiSdk;

public final class SdkInitTask implements Runnable {
    /**
     * Fixed at construction. Kinds 6 to 11 all target z5_2, but each calls a different static
     * method on it.
     */
    public final int kind;

    public SdkInitTask(int kind) {
        this.kind = kind;
    }

    private final void onStart() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int receiverId = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 1:
                return;
            case 2:
                Ek.d();
                return;
            case 3:
                Mh.c();
                return;
            case 4:
                y3_2.a();
                return;
            case 5:
                yk.b();
                return;
            case 6:
                z5_2.F();
                return;
            case 7:
                z5_2.N();
                return;
            case 8:
                z5_2.L();
                return;
            case 9:
                z5_2.J();
                return;
            case 10:
                z5_2.P();
                return;
            case 11:
                z5_2.H();
                return;
            default:
                InMobiSdk.b();
                return;
        }
    }
}
