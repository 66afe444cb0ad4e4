/*
 * Click handler with two modes: mode 0 opens a link from a MainActivity once its init is ready,
 * and any other mode hands the link and flag to Utils.handlePermissionIntent.
 */
package brivelin.app.main;

import android.app.Activity;
import android.view.View;

public final class LinkClickListener implements android.view.View.OnClickListener {

    public final int mode;

    public final Activity activity;
    public final String source;
    public final boolean fromWhatsApp;

    public LinkClickListener(Activity activity, String link, boolean fromWhatsApp, int mode){
        this.mode = mode;
        this.activity = activity;
        this.source=link;
        this.fromWhatsApp=fromWhatsApp;
    }


    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:{
                Activity act = this.activity;
                if(MainActivity.isInitReady(act)){
                    // The WhatsApp browser opens only when source is exactly "whatsapp" and
                    // fromWhatsApp is true, and the cast needs a MainActivity; any other case
                    // opens source as a video URL.
                    if(this.source.equals("whatsapp")==true && this.fromWhatsApp) {
                        MainActivity activity = (MainActivity)act;

                        activity.browse_whatsapp(view);
                    } else {
                        InstafbFbDlDia.openVideoUrl(act, this.source);
                    }
                }
                break;
            }
            default:{
                // Other modes need a RemoteDia as the activity, or the cast throws
                // ClassCastException.
                Utils.handlePermissionIntent((RemoteDia)this.activity, this.source, this.fromWhatsApp);
                break;
            }
        }
    }
}
