/*
 * Row holder for the transfer list that handles taps and long presses. A tap highlights the row
 * through the adapter's selectedToken. Outside selection mode, a tap then opens a finished file:
 * media goes through AdapterHelper.openItem, other types through FileUtils.openOrShare, and
 * unfinished transfers show a message. A long press enters selection mode, shows the delete menu
 * item and toggles the item's selected flag, and the mode ends when nothing stays selected. In
 * selection mode a tap is routed to the long-press path, so both gestures toggle.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.files.FileUtils;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.main.R;

import java.io.File;
import java.util.ArrayList;

import adapters.AdapterHelper;

public final class DownloadViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public DownloadAdapter2 adapter;

    public ImageView iconView;
    public TextView titleView;
    public TextView percentView;
    public ProgressBar progressBar;
    public TextView timeView;
    public TextView speedView;
    public ImageButton stopButton;

    public View itemView;
    public View selectedOverlay;

    public DownloadViewHolder2(View view) {
        super(view);
    }

    @Override
    public final void onClick(View v) {
        int oldIdx;
        DownloadAdapter2 adapter = this.adapter;
        Context ctx = v.getContext();
        // getPosition can return -1 or a stale index while layout is pending, so both handlers
        // ignore positions outside the list.
        int adapterPos = getPosition();
        if (adapterPos >= 0 && adapterPos < adapter.items.size()) {
            DownloadItem2 item = (DownloadItem2) adapter.items.get(adapterPos);
            // set as selected item
            oldIdx = adapter.findSelectedIndex();
            adapter.selectedToken = item.token;
            // Only the two affected rows are redrawn; tapping the row that is already highlighted
            // redraws nothing.
            if (oldIdx != adapterPos) {
                if (oldIdx != -1) {
                    adapter.notifyItemChanged(oldIdx);
                }
                adapter.notifyItemChanged(adapterPos);
            }

            if (adapter.selectionMode) {
                onLongClick(v);
                return;
            }

            // open clicked file
            if (item.filePath != null) {
                File file = new File(item.filePath);
                if (file.exists()) {
                    String mimeType = FileUtils.getMimeType(file.getName());
                    if (mimeType != null &&
                            (mimeType.startsWith("video")
                            || mimeType.startsWith("audio")
                            || mimeType.startsWith("image"))) {
                        // Video and audio give true and images give false; matching entries are
                        // gathered by the same test below.
                        boolean isMediaPlayable
                                = mimeType.startsWith("video") || mimeType.startsWith("audio");
                        // collect existing files except the current item whose kind (video/audio or not) matches
                        ArrayList<File> list = null;
                        for (Object entry : adapter.items) {
                            DownloadItem2 inItem = (DownloadItem2) entry;
                            if (inItem.filePath != null && !inItem.token.equals(item.token)) {
                                File inFile = new File(inItem.filePath);
                                if (inFile.exists()) {
                                    String mime = FileUtils.getMimeType(inFile.getName());
                                    boolean match = isMediaPlayable
                                            == (mime != null && (mime.startsWith("video") || mime.startsWith("audio")));
                                    if (match) {
                                        if (list == null)
                                            list = new ArrayList<>();
                                        list.add(inFile);
                                    }
                                }
                            }
                        }
                        AdapterHelper.openItem(ctx, file.getName(), file.getAbsolutePath(), v);
                    } else {
                        // Non-media files, and names with no known MIME type, go to openOrShare
                        // with the type as found, which may be null.
                        FileUtils.openOrShare(ctx, file, false, v, mimeType, null);
                    }
                } else {
                    SimpleDialogs.showMessage(ctx, "Message", "File no longer exist.");
                }
            } else {
                String message;
                // transferring tells an active download apart from one that has stalled or
                // stopped.
                if (item.transferring)
                    message = "File transferring still in process.";
                else
                    message = "Please complete the file transferring first.";
                SimpleDialogs.showMessage(ctx, "Message", message);
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        DownloadAdapter2 adapter = this.adapter;
        int adapterPos = getPosition();
        if (adapterPos >= 0 && adapterPos < adapter.items.size()) {
            DownloadItem2 item = (DownloadItem2) adapter.items.get(adapterPos);

            // Only the first long press turns on selection mode and shows the delete item; later
            // presses leave both as they are.
            if (!adapter.selectionMode) {
                adapter.activity.menu.findItem(R.id.fxdl_act_menu_delete).setVisible(true);
                adapter.selectionMode = true;
            }

            if (item.selected) {
                item.selected = false;
            } else {
                item.selected = true;
            }

            adapter.notifyItemChanged(adapterPos, item);

            // Deselecting the last selected item ends selection mode and hides the delete item
            // again.
            if (!DownloadAdapter2.hasSelected(adapter))
                DownloadAdapter2.hideSelectionMenu(adapter);

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
        return false;
    }
}
