/*
 * Runnable built by JsBridge to take one UI step on the browser activity, chosen by type: go back,
 * show or close a loader dialog, run the init script, stop the temporary WebView, show a restart
 * dialog for a Facebook error, or collapse the login banner. The loader dialog lives in the
 * bridge's helper field, so types 1 and 2 work as a pair through it.
 */
package brivelin.app.main;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.convert.DismissClickListener;
import brivelin.app.lee.browser.WvqwertActivityQw;

public final class SwitchRunnable implements Runnable {

    public final int type;
    public final JsBridge holder;

    public SwitchRunnable(JsBridge holder, int type){
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (type){
            case 0: {
                this.holder.activity.fragment_back(null);
                break;
            }
            case 1: {
                // A loader that is already showing is dismissed first, so repeated type 1 runs
                // leave one dialog, not a stack.
                if(holder.helper!=null) holder.helper.dismiss();
                holder.helper = Utils.createLoaderDialog(this.holder.activity);
                this.holder.helper.show();
                break;
            }
            case 2:{
                // Type 2 does nothing when no loader is showing; clearing helper lets the next
                // type 1 start fresh.
                if(holder.helper!=null){
                    holder.helper.dismiss();
                    this.holder.helper = null;
                }
                break;
            }
            case 3:{
                String script = Utils.jsInit;
                // No script runs while Utils.jsInit is null.
                if(script != null){
                    WvqwertActivityQw.runJavascript(this.holder.activity.webView, script);
                }
                break;
            }
            case 4:{
                this.holder.activity.tempWebView.stopLoading();
                break;
            }
            case 5: {
                WvqwertActivityQw activity = holder.activity;
                View view = activity.getLayoutInflater().inflate(R.layout.restart_app, null);
                TextView title = view.findViewById(R.id.restart_title);
                TextView body = view.findViewById(R.id.restart_body);
                ProgressBar bar = view.findViewById(R.id.restart_pb);
                // The restart dialog opens with its progress bar hidden; DialogShowListener
                // receives the dialog, bar, body and activity when it is shown.
                bar.setVisibility(View.GONE);
                title.setText(activity.facebookErrorTitle);
                body.setText(activity.facebookErrorMessage);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(view);
                // not cancelable
                builder.setCancelable(false);
                builder.setNegativeButton("Cancel", new DismissClickListener(1));
                builder.setPositiveButton("Restart App", null);
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogShowListener(dialog, bar, body, activity));
                dialog.show();
                break;
            }
            default:{
                // Nothing happens without a login helper; otherwise its container is hidden and
                // the WebView's top margin is set to headerHeight, e.g. a headerHeight of 120
                // gives a 120-pixel top margin.
                login.FbLoginHelper toastBanner = holder.activity.fbLoginHelper;
                if (toastBanner != null){
                    ((View) toastBanner.container).setVisibility(View.GONE);
                    WebView webView = (WebView) toastBanner.webView;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                    layoutParams.topMargin = toastBanner.headerHeight;
                    webView.setLayoutParams(layoutParams);
                }
                break;
            }
        }
    }

}
