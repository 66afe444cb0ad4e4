/*
 * Handles a dialog button press by kind. Kind 0 dismisses the dialog and clicks the activity's
 * remove-ads text, kind 1 hands an ActionRunnable of type 2 to the pool-1 executor, and kind 2
 * asks for fine location permission. Any other kind dismisses the dialog and shows the player
 * controls again.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * kind picks the action and fixes what type context must be.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final Object context;
	public final int kind;

    public DialogClickListener(int kind, Object context) {
		this.kind = kind;
		this.context = context;
    }


	@Override
	public void onClick(DialogInterface p1, int id) {
if(this.kind == 0) { MainActivity context = (MainActivity) this.context;
				p1.dismiss();
				context.removeAdsText.performClick();
                
            }//remove ads btn
			else if(this.kind == 1) {
				DialogClickListener l = this;
				// The cast below assumes this executor is a ThreadPoolExecutor; the runnable gets
				// this listener, so it can reach the context.
				ExecutorService ex = AppHelper.getPool1Executor();

				ActionRunnable r = new ActionRunnable(2, l);
				((ThreadPoolExecutor)ex).execute(r);
			}
			else if(this.kind == 2) {
				String permission = "android.permission.ACCESS_FINE_LOCATION";
				// 82 is the request code returned to the activity's permission callback; this
				// branch leaves the dialog open.
				androidx.core.app.ActivityCompat.requestPermissions((Activity)this.context, new String[]{permission}, 82);
			}
			
			else { 
			p1.dismiss();
			 NewExoAct player = (NewExoAct) this.context;
				// A null player still gets the dialog dismissed, but no controls are shown.
				if(player != null) {
					ExoSeekTouchListener.showControls(player);
				}
			}
	}

}
