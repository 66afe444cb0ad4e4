/*
 * Click listener shared by several screens, where type picks the branch and object1 and object2
 * are cast to different types in each branch. Branches open a powered-by link or dialog, start a
 * download for the chosen quality, queue a background task, save download thread and chunk
 * settings, paste the clipboard into an EditText, or dismiss a zoom hint for good. Most branches
 * read state from a dialog or holder object and pass it on to Utils, DownloadFragment or a pool
 * task.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class EditTextClickListener implements android.view.View.OnClickListener {

    /**
     * The objects handed to a constructor must match what the branch for this type casts them to,
     * or onClick throws ClassCastException.
     */
    public final int type;
    public final java.lang.Object object1;
    public final java.lang.Object object2;


    @Override
    public final void onClick(View view1){
        switch (this.type){
            case 0: {
                RemoteBtns$POWERED_BY_CLASS attrs = (RemoteBtns$POWERED_BY_CLASS) this.object2;
                final String url = attrs.url;
                final MainActivity activity = (MainActivity) this.object1;
                // A non-null url is opened directly; only a null url builds the powered-by dialog
                // from title, description and logo.
                if(url != null) Utils.openUrl(activity, url);
                else {
                    android.view.View view = LayoutInflater.from(activity).inflate(R.layout.powered_by_ph, null);
                    final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(view).create();
                    TextView title = view.findViewById(R.id.title);
                    title.setText(Html.fromHtml(attrs.title, Html.FROM_HTML_MODE_COMPACT));
                    TextView desc = view.findViewById(R.id.desc);
                    desc.setText(Html.fromHtml(attrs.description, Html.FROM_HTML_MODE_COMPACT));
                    ImageView appLogo = view.findViewById(R.id.app_logo);
                    // The spinning drawable is the Glide placeholder shown in the logo view until
                    // the image arrives.
                    androidx.swiperefreshlayout.widget.CircularProgressDrawable drawable = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(activity);
                    drawable.setStrokeWidth(5f);
                    drawable.setCenterRadius(30f);
                    drawable.start();
                    com.bumptech.glide.Glide.with(activity).asDrawable()
                            .load(attrs.appLogo)
                            .placeholder(drawable)
                            .into(appLogo);

                    View link = view.findViewById(R.id.app_id);
                    link.setOnClickListener(new ButtonClickListener(activity, attrs, dialog));
                    dialog.show();
                }
                break;
            }
            case 1:{
                DialogShowListener2 dialogHolder = (DialogShowListener2) this.object1;
                QualityOptionsAdapter adapter = dialogHolder.adapter;
                // An index of -1 means no quality is selected, so the dialog stays open and an
                // alert is shown instead.
                if(adapter.selectedIndex == -1){
                    Utils.showSimpleDialog(dialogHolder.activity, "Alert","Select a quality to begin downloading.");
                } else {
                    DialogInterface dialog = (DialogInterface) this.object2;
                    dialog.dismiss();
                    // The selected option is read after dismissing; its url, name, headers and
                    // size text go to the download dialog with a null referer.
                    PendingPurchase btn = adapter.options[adapter.selectedIndex];
                    QualityOption option = btn.options;
                    String referer = null;
                    String vurl = option.url;
                    String fileName = option.name;
                    String headers = option.headers;
                    String sizeText = option.sizeLong;
                    referer=null;
                    DownloadFragment.showDownloadDialog(dialogHolder.activity, fileName, vurl, referer, headers, sizeText, dialogHolder.consentJson);
                }
                break;
            }
            case 2:{
                // The clicked view is hidden and the holder's progress bar shown before the task
                // is queued, so the button cannot be clicked again while the task is pending.
                view1.setVisibility(View.GONE);
                ExecutorService pool = Utils.getPool1Executor();
                ItemViewHolder2 dialogHolder = (ItemViewHolder2) this.object1;
                Activity activity = (Activity) this.object2;
                dialogHolder.progressBar.setVisibility(View.VISIBLE);
                CallbackTask task = new CallbackTask(6, dialogHolder, activity);
                ((ThreadPoolExecutor) pool).execute(task);
                break;
            }
            case 3:{
                DialogShowListener dialogHolder = (DialogShowListener) this.object1;
                Context context = dialogHolder.context;
                // Both holder views are used as SeekBars here: anchorView gives the thread count
                // and progressBar the chunk count.
                int threadCount = ((SeekBar) dialogHolder.anchorView).getProgress();

                // A thread count of 0 is rejected and the dialog stays open; e.g. progress 0 shows
                // the error, while 1 or more saves both values.
                if(threadCount < 1){
                    Utils.showSimpleDialog(context,"Error", "Set the no. of threads greater than 0");
                } else {
                    ((DialogInterface) object2).dismiss();
                    // A thread config that is not forced is cleared; a forced one is left in
                    // place.
                    if(Utils.threadConfig != null && !Utils.threadConfig.forced){
                        Utils.threadConfig = null;
                    }
                    int chunksCount = ((SeekBar) dialogHolder.progressBar).getProgress();
                    Utils.prefInt(context, "sp_slow_speed_threads", threadCount);
                    Utils.prefInt(context, "sp_slow_speed_chunks",chunksCount);
                    Utils.showCustomDialog(context,"\u2714 SETTINGS APPLIED", "Please re-start download for it to take effect.");
                }
                break;
            }
            case 4:{
                // Only the first clip item is read; its text is used, or its URI as a string when
                // the text is null.
                ClipboardManager clipboard = (ClipboardManager) ((ClipboardTask) object1).holder.activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null) {
                    ClipData.Item item = clip.getItemAt(0);
                    CharSequence text = item.getText();
                    if (text == null) {
                        Uri uri = item.getUri();
                        if (uri != null) {
                            text = uri.toString();
                        }
                    }
                    // Blank or whitespace-only clipboard content leaves the EditText unchanged.
                    if (text != null && !text.toString().trim().equals("")) {
                        ((EditText) object2).setText(text);
                    }
                }
                break;
            }
            default:{
                ((View) object2).setVisibility(View.GONE);
                NewExoAct activity = (NewExoAct) object1;
                Utils.prefString(activity, "SP_ZOOM_DISMISS","yes");
                break;
            }
        }
    }

    /**
     * This constructor puts the activity in object1 and the other object in object2, the reverse
     * of its argument order.
     */
    public EditTextClickListener(Object o, androidx.appcompat.app.AppCompatActivity purchaseListener, int i){
        type = i;
        object2 = o;
        object1 = purchaseListener;
    }

    /**
     * Arguments are stored in the order given.
     */
    public EditTextClickListener(int i, Object o, Object o2){
        type = i;
        object1 = o;
        object2 = o2;
    }
}
