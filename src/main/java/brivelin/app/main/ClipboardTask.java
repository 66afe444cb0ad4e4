/*
 * Carries out one of three UI jobs for the JS bridge on the browser activity, picked by mode and
 * steered by the visible flag. Modes 0 and 1 show or hide the floating action button. Any other
 * mode either forwards the clipboard text to the page's ph_fn_copied function or opens a paste
 * dialog. It works with views and dialogs, so it must run on the UI thread.
 */
package brivelin.app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.browser.WvqwertActivityQw;

public final class ClipboardTask implements Runnable {

    public final int mode;
    public final JsBridge holder;
    public final boolean visible;

    public ClipboardTask(JsBridge $h, boolean $v, int mode) {
        this.mode = mode;this.holder = $h;this.visible = $v;
    }

    public void run() {
        switch (mode) {
            case 0:
                WvqwertActivityQw activity = this.holder.activity;
                boolean show = this.visible;
                if(show){
                    // Mode 0 calls setVisibility only when the state actually differs, whereas
                    // mode 1 sets it unconditionally.
                    if(activity.fab.getVisibility() != View.VISIBLE) activity.fab.setVisibility(View.VISIBLE);
                }else{
                    if(activity.fab.getVisibility() != View.GONE) activity.fab.setVisibility(View.GONE);
                }
                break;
            case 1:
                this.holder.activity.fab.setVisibility(this.visible ? View.VISIBLE : View.GONE);
                break;
            default:
                WvqwertActivityQw view = this.holder.activity;
                if (this.visible) {
                    ClipboardManager cm = (ClipboardManager)view.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = cm.getPrimaryClip();
                    if (data != null) {
                        // Only the first clip item is read; when it holds no text, its URI, if
                        // any, is used as a string instead.
                        ClipData.Item d = data.getItemAt(0);
                        CharSequence text = d.getText();
                        if (text == null) {
                            Uri uri = d.getUri();
                            if (uri != null) text = uri.toString();
                        }
                        if (text != null && !text.toString().trim().equals("")) {
                            // Uri.encode escapes quotes and spaces (for example "a b" becomes
                            // "a%20b"), so the text cannot break out of the JavaScript string
                            // literal; blank or whitespace-only text is never sent.
                            WvqwertActivityQw.runJavascript(view.webView, "(function(){}(window.ph_fn_copied(\"" + Uri.encode(text.toString()) + "\")))");
                        }
                    }
                } else {
                    final View ly = LayoutInflater.from(view).inflate(R.layout.cp_dia, null);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(view).setView(ly);
                    final AlertDialog dia = builder.create();
                    final EditText text = ly.findViewById(R.id.cp_edit);
                    // TYPE_NULL stops the input method from editing the field, so its text changes
                    // only through code such as the attached listeners.
                    text.setInputType(InputType.TYPE_NULL);
                    text.requestFocus();
                    Button clear = ly.findViewById(R.id.cp_clear);
                    Button go = ly.findViewById(R.id.cp_go);
                    clear.setOnClickListener(new com.google.android.material.datepicker.l_2(5, text));
                    go.setOnClickListener(new ButtonClickListener(this, text, dia));
                    text.setOnClickListener(new EditTextClickListener(4, this, text));
                    dia.show();
                }
                return;
        }
    }

}
