package app.files.ui;

import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import brivelin.app.main.R;

import java.io.File;

import app.files.FileUtils;

public final class OpenWithMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final View anchor;
    public final Context context;
    public final File file;
    /**
     * Passed unchanged to FileUtils.openOrShare; this listener never reads it itself.
     */
    public final boolean keepOpen;
    public final Uri uri;

    public OpenWithMenuListener(Context context, File file, boolean keepOpen, View anchor, Uri uri) {
        this.context = context;
        this.file = file;
        this.keepOpen = keepOpen;
        this.anchor = anchor;
        this.uri = uri;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        String mimeType;
        switch (item.getItemId()) {
            case R.id.lxfm_fol_act_open_audio:
                mimeType = "audio/*";
                break;
            case R.id.lxfm_fol_act_open_image:
                mimeType = "image/*";
                break;
            case R.id.lxfm_fol_act_open_video:
                mimeType = "video/*";
                break;
            default:
                mimeType = "text/*";
        }
        FileUtils.openOrShare(this.context, this.file, this.keepOpen, this.anchor, mimeType, this.uri);
        return true;
    }
}
