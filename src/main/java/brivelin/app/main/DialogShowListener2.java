/*
 * Completes a quality-options dialog once it is on screen. It marks the adapter for
 * auto-selection, attaches it to the RecyclerView with a vertical linear layout, and sets the
 * positive button's own click listener. Finally, it may start size probes for that adapter.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final QualityOptionsAdapter adapter;
    public final Activity activity;
    public final RecyclerView recyclerView;
    public final AlertDialog dialogBuilder;
    public final JSONObject consentJson;
    public final boolean skipPrompt;

    public DialogShowListener2(QualityOptionsAdapter adapter, Activity activity,
                               RecyclerView recyclerView, AlertDialog dialog, String url,
                               JSONObject consentJson, boolean skipPrompt) {
        this.adapter = adapter;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.dialogBuilder = dialog;
        this.consentJson = consentJson;
        this.skipPrompt = skipPrompt;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The flag is set before the adapter is attached, so it is already in place when the list
        // first binds its rows.
        this.adapter.autoSelect = true;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setAdapter(this.adapter);
        // getButton(-1) is the positive button, and it only exists once the dialog is shown.
        // Setting its listener here replaces AlertDialog's default handler, which would otherwise
        // dismiss the dialog on every positive click.
        this.dialogBuilder.getButton(-1).setOnClickListener(new EditTextClickListener(1,this,dialogInterface));

        Activity act = this.activity;
        // Size probes start only when file sizes are shown and skipPrompt is false.
        if (!Utils.shouldShowFileSize(act)) {
            return;
        }
        if (!this.skipPrompt) {
            Utils.startSizeProbes(act, this.adapter);
        }
    }
}
