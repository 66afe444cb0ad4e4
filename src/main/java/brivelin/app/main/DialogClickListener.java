package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.oj;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * kind picks the action and fixes what type context must be; kind 3 stores the clicked index into
 * an AtomicInteger.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final Object context;
	public final int kind;

    public DialogClickListener(int kind, Object context) {
		this.kind = kind;
		this.context = context;
    }

	/**
	 * The first argument is ignored; this constructor always selects kind 5.
	 */
	public DialogClickListener(oj p1, Context p2) {
		this.kind = 5;
		this.context = p2;
	}

	@Override
	public void onClick(DialogInterface p1, int id) {
if(this.kind == 0) { MainActivity context = (MainActivity) this.context;
				p1.dismiss();
				context.removeAdsText.performClick();
                
            }//remove ads btn
			else if(this.kind == 1) {
				DialogClickListener l = this;
				ExecutorService ex = AppHelper.getPool1Executor();

				ActionRunnable r = new ActionRunnable(2, l);
				((ThreadPoolExecutor)ex).execute(r);
			}
			else if(this.kind == 2) {
				String permission = "android.permission.ACCESS_FINE_LOCATION";
				// 82 is the request code the permission result is matched against.
				e0.PermissionHelper.requestPermissions((Activity)this.context, new String[]{permission}, 82);
			}
			else if(this.kind == 3) { 
				AtomicInteger index = (AtomicInteger) context;
				index.set(id);
			}
			else if(this.kind == 4) {
                zzat act = (zzat) this.context;
                act.zzb();
            }
           else if(this.kind == 5) { 
			   	zzt.zzc();
			   	zzs.zzZ((Context)this.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));}
			
			else { 
			p1.dismiss();
			 NewExoAct player = (NewExoAct) this.context;
				if(player != null) {
					player.gestureHandler.onDialogDismissed();
				}
			}
	}

}
