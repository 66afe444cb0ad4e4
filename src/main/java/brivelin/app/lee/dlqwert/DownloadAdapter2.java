/*
 * Drives the RecyclerView list of received transfers. Each DownloadItem2 in items is bound to a
 * DownloadViewHolder2 row that shows either live progress, speed and time left or, once filePath
 * is set, a success line. Static helpers refresh an item's display text from the bytes on disk.
 * Others manage the multi-select mode shared with the holder and the activity's delete menu item,
 * or delete an item's files, stored entry, timer and notification. Rows are marked in two ways:
 * selectedToken highlights one row by token, while each item's selected flag drives
 * multi-selection.
 */
package brivelin.app.lee.dlqwert;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.HttpRequest;

import brivelin.app.main.AppHelper;
import brivelin.app.main.FileTransferHandler;
import brivelin.app.main.R;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;




public final class DownloadAdapter2 extends RecyclerView.Adapter {

    /**
     * Holds DownloadItem2 objects; indexes here are the positions passed to notifyItemChanged.
     */
    public ArrayList items;
    public DlqwertActivityRe activity;
    /**
     * Token of the single highlighted row, matched by token rather than index, so the highlight
     * stays with the item when positions shift.
     */
    public String selectedToken;
    public Drawable selectedBackground;

    /**
     * True while multi-select is active; a tap then toggles selection instead of opening the file.
     */
    public boolean selectionMode;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dlqwert_rv_list_qw, parent, false);
        DownloadViewHolder2 holder = new DownloadViewHolder2(v);
        holder.adapter = this;
        v.setOnLongClickListener(holder);
        v.setOnClickListener(holder);
        holder.itemView = v;

        holder.selectedOverlay = v.findViewById(R.id.fxdl_act_selected);
        holder.iconView = v.findViewById(R.id.fxdl_dl_icon);
        holder.titleView = v.findViewById(R.id.fxdl_dl_title);
        holder.progressBar = v.findViewById(R.id.fxdl_dl_progress);
        holder.percentView = v.findViewById(R.id.fxdl_dl_percent);
        holder.timeView = v.findViewById(R.id.fxdl_dl_time);
        holder.speedView = v.findViewById(R.id.fxdl_dl_speed);
        holder.stopButton = v.findViewById(R.id.fxdl_dl_stop);

        ImageButton btnClose = v.findViewById(R.id.fxdl_dl_close);
        btnClose.setOnClickListener(new OnClickHandler(0, holder, this));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder ___holder, int index) {
        final DownloadViewHolder2 holder = (DownloadViewHolder2) ___holder;
        ProgressBar progressBar = holder.progressBar;
        TextView timeView = holder.timeView;
        TextView speedView = holder.speedView;
        DownloadItem2 item = (DownloadItem2) items.get(index);

        // A non-null filePath marks a finished transfer, so progress, time and speed are hidden;
        // otherwise they show the values last computed by updateItemStatus.
        if (item.filePath != null) {
            progressBar.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(item.progress);
            timeView.setVisibility(View.VISIBLE);
            speedView.setVisibility(View.VISIBLE);
            timeView.setText(item.timeLeft);
            speedView.setText(item.speedText);
        }

        holder.selectedOverlay.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.stopButton.setVisibility(View.GONE);

        holder.iconView.setImageResource(item.iconRes);
        holder.titleView.setText(item.title);

        // sizeText is HTML from formatProgress or formatSuccess, so it is parsed rather than set
        // as plain text.
        holder.percentView.setText(item.sizeText != null ? Html.fromHtml(item.sizeText, Html.FROM_HTML_MODE_COMPACT) : null);

        // The background is set in both branches because a recycled holder may still carry the
        // highlight from another item.
        if (selectedToken != null && selectedToken.equals(item.token)) {
            holder.itemView.setBackground(selectedBackground);
        } else {
            holder.itemView.setBackground(null);
        }
    }

    /**
     * Linear scan by token; returns -1 when nothing is highlighted, when items is null, or when
     * the token is no longer in the list.
     */
    public final int findSelectedIndex() {
        if (selectedToken != null && items != null) {
            for (int i = 0, n = items.size(); i < n; i++) {
                DownloadItem2 item = (DownloadItem2) items.get(i);
                if (selectedToken.equals(item.token)) return i;
            }
        }
        return -1;
    }

    /**
     * Speed is the byte change since the previous call shown with a /s suffix, so the figure is
     * per second only when calls are one second apart.
     */
    public static void updateItemStatus(Context ctx, DownloadItem2 item) {
        // Speed and time left are cleared first, so they stay null unless an active transfer shows
        // growth.
        item.speedText = null;
        String token = item.token;
        long totalSize = item.totalSize;
        item.timeLeft = null;
        // update size text
        if (item.filePath != null) {
            File doneFile = new File(item.filePath);
            item.sizeText = formatSuccess(ctx, doneFile.length());
            item.transferring = false;
        } else {
            long size = AppHelper.getReceivingFile(ctx, token, totalSize).length();
            item.sizeText = formatProgress(ctx, size, totalSize);
            // update progress
            int percent = Math.round(1.0f * size / totalSize * 100);
            item.progress = percent > 100 ? 100 : percent;

            // update current speed
            if (item.transferring) {
                long sizeChange = size - item.lastBytes;
                item.speedText = Formatter.formatFileSize(ctx, sizeChange) + "/s";
                // Example: 10 MB left with a 2 MB change gives round(5.0) = 5, the value passed to
                // t. When what remains is no more than one change, 1s left is shown instead.
                if (sizeChange > 0) {
                    long remaining = totalSize - size;
                    if (remaining <= sizeChange)
                        item.timeLeft = "1s left";
                    else {
                        item.timeLeft = oa.b_2.t(Math.round(1.0f / sizeChange * remaining));
                    }
                } else {
                    item.speedText = null;
                    item.timeLeft = null;
                    item.transferring = false;
                }
            }
            // Saved on every refresh of an unfinished item, so the next call measures change from
            // this size.
            item.lastBytes = size;
        }
    }

    public static boolean hasSelected(DownloadAdapter2 adapter) {
        for (Object ___item : adapter.items) {
            DownloadItem2 item = (DownloadItem2) ___item;
            if (item.selected)
                return true;
        }
        return false;
    }

    /**
     * Deselects all selected items and leaves selection mode.
     */
    public static void clearSelection(DownloadAdapter2 adapter) {
        for (int i = 0, n = adapter.items.size(); i < n; i++) {
            DownloadItem2 item = (DownloadItem2) adapter.items.get(i);
            if (item.selected) {
                item.selected = false;
                adapter.notifyItemChanged(i, item);
            }
        }
        hideSelectionMenu(adapter);
    }

    /**
     * Leaves selection mode and hides the delete menu item.
     */
    public static void hideSelectionMenu(DownloadAdapter2 adapter) {
        adapter.selectionMode = false;
        // Expects the activity's menu to exist already, since it is reached directly through the
        // activity.
        adapter.activity.menu.findItem(R.id.fxdl_act_menu_delete).setVisible(false);
    }

    public static String formatProgress(Context ctx, long size, long totalSize) {
        int percent = Math.round(1.0f * size / totalSize * 100);
        // Example: 512 KB of 2 MB reads as Received 25%, a bullet, then both sizes in locale
        // format; the percent is capped at 100 as in updateItemStatus.
        String text = ""
                + "Received " + (percent > 100 ? 100 : percent) + "% \u2022 "
                + Formatter.formatFileSize(ctx, size)
                + "/"
                + Formatter.formatFileSize(ctx, totalSize);
        return text;
    }

    public static String formatSuccess(Context ctx, long size) {
        int sel = DownloadQueue.sequence;
        // getColor returns ARGB, and substring(2) drops the alpha digits. For example ff3f51b5
        // becomes 3f51b5, which expects an opaque color whose hex string has eight digits.
        String color = Integer.toHexString(ctx.getColor(R.color.colorPrimary));
        color = "<font color='#" + color.substring(2) + "'>";
        String text = color
                + "\u2714"
                + " Success"
                + " \u2022 "
                + Formatter.formatFileSize(ctx, size)
                + "</font>";
        text = "<b>" + text + "</b>";
        return text;
    }

    /**
     * keepFile keeps the finished file and its media store entry but still deletes the partial
     * receiving file. removeFromList controls whether the stored sp_receiving entry is also
     * removed.
     */
    public static void deleteItem(Context ctx, DownloadItem2 item, boolean removeFromList, boolean keepFile) {
        String token = item.token;
        if (DlqwertActivityRe.receivedList != null) {
            int i = AppHelper.indexOfReceivingItem(token);
            if (i != -1)
                DlqwertActivityRe.receivedList.remove(i);
        }

        // delete file
        item.transferring = false;
        File file = AppHelper.getReceivingFile(ctx, token, item.totalSize);
        file.delete();
        if (!keepFile) {
            if (item.fileUri != null)
                HttpRequest.deleteFromMediaStore(ctx, item.fileUri);
            if (item.filePath != null)
                new File(item.filePath).delete();
        }

        if (removeFromList) {
            // delete from list
            ArrayList jsonArr = AppHelper.loadReceivingList(ctx);
            int n = AppHelper.indexOfReceivingEntry(token, jsonArr);
            if (n != -1)
                jsonArr.remove(n);
            AppHelper.prefString(ctx, "sp_receiving", new Gson().toJson(jsonArr));
        }
        if (item.timer != null) {
            DownloadTask.cancelTimer(item.timer);
            item.timer = null;
        }

        NotificationManager notMan = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is derived from the item, so it has to match the id used when the
        // notification was posted.
        notMan.cancel(FileTransferHandler.hashKey(item));
    }
}
