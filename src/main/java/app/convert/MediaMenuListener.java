/*
 * Maps each popup menu choice on a media file to the matching MediaUtils action for the host
 * activity: resize, editor, GIF prompt, MP3 job or MP4 job.
 */
package app.convert;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import brivelin.app.main.R;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

public final class MediaMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AppCompatActivity host;
    public final File file;
    public final View anchor;

    public MediaMenuListener(AppCompatActivity host, File file, View anchor) {
        this.host = host;
        this.file = file;
        this.anchor = anchor;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.to_compress:
                MediaUtils.startResizeJob(host, file);
                break;
            case R.id.to_crop:
                MediaUtils.openInEditor(host, file, null);
                break;
            case R.id.to_gif:
                // Only the GIF prompt also receives the anchor view.
                MediaUtils.showGifPrompt(host, file, anchor);
                break;

            case R.id.to_mp3:
                MediaUtils.startMp3Job(host, file);
                break;

            case R.id.to_mp4:
                MediaUtils.startMp4Job(host, file);
                break;

            default:
                break;
        }
        // True is returned for every item, unknown ids included, so the click is always reported
        // as handled.
        return true;
    }
}
