package com.google.android.material.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupMenu;

import app.convert.ConvertDialog;
import app.convert.MediaUtils;
import app.convert.RatioMenuListener;
import app.convert.RatioOption;
import app.files.ui.DialogShowListener2;
import app.files.ui.FileEntry;
import app.files.ui.FileItemViewHolder;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;
import brivelin.app.main.ConfirmButtonOnShowListener;
import brivelin.app.main.RewardListener;
import brivelin.app.main.Tutorial$DATA;
import brivelin.app.main.ZoomState;

/**
 * App click listener that R8 merged under a library name: one constructor takes the kind, onClick()
 * switches on it and casts the owner object back to what the caller passed.
 */
public final class l_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public l_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // Main screen input: the reset button clears the link field (the text watcher then
                // hides the button).
                ((EditText) ((RewardListener) owner).task).setText("");
                return;
            case 3:
                // Consent loader: the close button hides the full-screen loader.
                ((View) owner).setVisibility(View.GONE);
                return;
            case 4:
                ((ConfirmButtonOnShowListener) owner).dialog.dismiss();
                return;
            case 5:
                // Clipboard dialog: clear the pasted text.
                ((EditText) owner).setText("");
                return;
            case 6: {
                // Site-icon row: the arrow scrolls the row on by one width.
                HorizontalScrollView scrollView = (HorizontalScrollView) owner;
                scrollView.smoothScrollBy(scrollView.getWidth(), 0);
                return;
            }
            case 8:
            case 16:
                // Back buttons of RemoteActOn and the file search screen.
                ((Activity) owner).onBackPressed();
                return;
            case 9:
                // Sponsored dialog: Cancel dismisses it.
                ((Dialog) owner).dismiss();
                return;
            case 10: {
                // Tutorial video: the description opens the tutorial's url.
                Tutorial$DATA tutorial = (Tutorial$DATA) owner;
                if (tutorial.url != null && !tutorial.url.isEmpty()) {
                    AppHelper.openUrl(view.getContext(), tutorial.url);
                }
                return;
            }
            case 11:
                // Player: the zoom-out button resets the zoom.
                ((ZoomState) owner).resetZoom();
                return;
            case 15: {
                // WhatsApp status folder: the warning text opens WhatsApp.
                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) owner;
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    AppHelper.showCustomDialog(activity, "Message", "Whatsapp is not installed!");
                }
                return;
            }
            case 17: {
                // File list: the edit button of an audio/video row opens the file in the editor.
                FileItemViewHolder holder = (FileItemViewHolder) owner;
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < holder.owner.itemCount) {
                    FileEntry entry = (FileEntry) holder.owner.items.get(position);
                    MediaUtils.openInEditor(holder.owner.activity, entry.file, null);
                }
                return;
            }
            case 18: {
                // Copy/move/delete progress dialog: Cancel stops the transfer and closes the dialog.
                DialogShowListener2 listener = (DialogShowListener2) owner;
                listener.config.cancelled = true;
                ((Dialog) listener.owner.dialog).dismiss();
                return;
            }
            case 21: {
                // Resize sheet: the aspect-ratio row opens the list of ratios.
                ConvertDialog sheet = (ConvertDialog) owner;
                PopupMenu menu = new PopupMenu(view.getContext(), view);
                for (int i = 0; i < RatioOption.options.size(); i++) {
                    menu.getMenu().add(0, i, i, ((RatioOption) RatioOption.options.get(i)).label);
                }
                menu.setOnMenuItemClickListener(new RatioMenuListener(sheet));
                menu.show();
                return;
            }
            default:
                return;
        }
    }
}
