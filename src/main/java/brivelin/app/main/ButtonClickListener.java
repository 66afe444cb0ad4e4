/*
 * Click handler for dialog buttons whose action is fixed by the constructor used. Each constructor
 * sets mode and stores differently typed objects in first and second, which onClick casts back.
 * Mode 0 opens a URL for an app id, mode 1 sends JSON download data to an activity, and mode 2
 * hands pasted text to a web page's JavaScript.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;

    public final Object first;
    public final Object second;
    public final AlertDialog dialog;

    public ButtonClickListener(Context context, RemoteBtns$POWERED_BY_CLASS PPB, AlertDialog dialog) {
        this.mode = 0;
        this.first = context;
        this.second = PPB;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every mode other than 0 and 1 takes the clipboard path, which expects an EditText in
        // first and a ClipboardTask in second.
        switch (mode) {
        case 0: AppHelper.openUrl((Context) first, ((RemoteBtns$POWERED_BY_CLASS) second).appId); dialog.dismiss(); break;
        case 1: dialog.dismiss(); JSONObject json = (JSONObject) first; DownloadFragment.sendDownloadData((Activity) second, json); break;
        // If the trimmed text is empty, the dialog stays open and an error is shown. Otherwise
        // Uri.encode percent-escapes quotes, so the text stays inside the JavaScript string
        // literal.
        default: String text = ((EditText) first).getText().toString().trim(); if (text.isEmpty()) AppHelper.showSimpleDialog(((ClipboardTask) second).holder.activity, "Error", "Tap to paste the copied link first."); else { WvqwertActivityQw.runJavascript(((ClipboardTask) second).holder.activity.webView, "(function(){}(window.ph_fn_copied(\"" + Uri.encode(text) + "\")))"); dialog.dismiss(); } break;
        }
    }

    public ButtonClickListener(AlertDialog dialog, JSONObject json, Activity activity) {
        this.mode = 1;
        this.dialog = dialog;
        this.first = json;
        this.second = activity;
    }

    public ButtonClickListener(ClipboardTask task, EditText editText, AlertDialog dialog) {
        this.mode = 2;
        this.second = task;
        this.first = editText;
        this.dialog = dialog;
    }
}
