/*
 * RecyclerView adapter for the downloads screen, with one DownloadState per row in items. Binding
 * looks up the matching DownloadInfo in the shared DownloadQueue.downloads map, keyed by the
 * state's totalBytes field. Any entry whose mimeType field (used here as a file path) is set is
 * redrawn as done, showing that file's size. Selection is kept as a list of row indexes in
 * selectedPositions; addOrRemoveItem keeps it in step with insertions and removals, and
 * showSelectionMenu and clearSelection mirror it in the activity's menu. removeDownload either
 * stops a running DownloadTask, or cancels the notification and deletes the download's files and
 * media entry.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.HttpRequest;

import com.google.android.gms.internal.ads.r5_2;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.main.R;

import util.DownloadItemFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * activePosition is the row last tapped, and the view holder treats -1 as none. selectedBackground
 * is drawn behind both selected rows and the tapped row.
 */
public final class DownloadAdapter extends RecyclerView.Adapter {
    public DlqwertActivityQw activity;
    public ArrayList<DownloadState> items;
    public int activePosition;
    /**
     * selectedPositions holds indexes into items. Any insert into or removal from items must go
     * through addOrRemoveItem so these indexes stay aligned with their rows.
     */
    public ArrayList<Integer> selectedPositions;
    public Drawable selectedBackground;

    /**
     * Throws IndexOutOfBoundsException for a position outside items, which is why the view holder
     * range-checks positions before calling it.
     */
    public final DownloadState getItem(int i) {
        return (DownloadState) this.items.get(i);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        DlqwertActivityQw dlqwertActivityQw = this.activity;
        View view = LayoutInflater.from(dlqwertActivityQw).inflate(R.layout.dlqwert_rv_list_qw, viewGroup, false);
        DownloadViewHolder holder = new DownloadViewHolder(view);

        holder.adapter = this;
        holder.activity = dlqwertActivityQw;

        // The holder itself handles both click and long click for the whole row.
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        holder.itemView = view;
        holder.selectedView = view.findViewById(R.id.fxdl_act_selected);

        view.findViewById(R.id.fxdl_dl_cont);
        holder.iconView = view.findViewById(R.id.fxdl_dl_icon);
        holder.titleView = view.findViewById(R.id.fxdl_dl_title);
        holder.progressBar = view.findViewById(R.id.fxdl_dl_progress);
        holder.percentView = view.findViewById(R.id.fxdl_dl_percent);
        holder.timeView = view.findViewById(R.id.fxdl_dl_time);
        holder.speedView = view.findViewById(R.id.fxdl_dl_speed);
        holder.stopButton = view.findViewById(R.id.fxdl_dl_stop);
        holder.closeButton = view.findViewById(R.id.fxdl_dl_close);

        // The stop button gets ActionClickListener mode 0 and the close button gets mode 1, both
        // tied to this holder.
        ActionClickListener stopListener = new ActionClickListener(holder, 0);
        holder.stopButton.setOnClickListener(stopListener);
        ActionClickListener closeListener = new ActionClickListener(holder, 1);
        holder.closeButton.setOnClickListener(closeListener);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;

        Drawable drawable = this.selectedBackground;
        DlqwertActivityQw activity = this.activity;
        DownloadState item = getItem(i);

        ImageView iconView = holder.iconView;
        TextView titleView = holder.titleView;
        TextView timeView = holder.timeView;
        TextView speedView = holder.speedView;
        ImageButton stopButton = holder.stopButton;
        ProgressBar progressBar = holder.progressBar;
        View itemView = holder.itemView;
        ConcurrentHashMap concurrentHashMap = DownloadQueue.downloads;
        // Before the queue map is loaded, the row is bound from its DownloadState alone.
        DownloadInfo downloadInfo = concurrentHashMap == null ? null : (DownloadInfo) concurrentHashMap.get(item.totalBytes);
        // A download whose file exists is shown as done, with the file size
        if (downloadInfo != null && downloadInfo.mimeType != null) {
            Spanned spanned = item.message;
            // A message that already contains "finished" is kept. Otherwise the HTML built from
            // the file's formatted length replaces both the row message and the info's
            // description.
            if (spanned == null || !spanned.toString().contains("finished")) {
                item.message = downloadInfo.description = DownloadItemFactory.buildSizeHtml(activity, Formatter.formatFileSize(activity, new File(downloadInfo.mimeType).length()));
            }

            // Clearing cancelled and setting speed and progress to -1 sends the row into the idle
            // branch below: no bar, and stop and close buttons hidden.
            item.cancelled = false;
            item.speed = -1;
            downloadInfo.paused = false;
            downloadInfo.progress = -1;
        }

        iconView.setImageResource(item.iconResId);
        titleView.setText(item.errorText);

        // finished marks a selected row (toggleSelection sets it) and hidden marks the last tapped
        // row. Both draw selectedBackground, but only a selected row shows selectedView.
        if (item.finished) {
            holder.selectedView.setVisibility(View.VISIBLE);
            itemView.setBackground(drawable);
        } else {
            holder.selectedView.setVisibility(View.GONE);
            if (item.hidden) {
                itemView.setBackground(drawable);
            } else {
                itemView.setBackground(null);
            }
        }

        progressBar.setVisibility(View.GONE);

        // progress is the visibility shared by the stop and close buttons. They appear only for a
        // row with the cancelled flag whose progress equals 1, and the stop icon switches to pause
        // when paused is set.
        int progress;
        if (item.cancelled) {
            progressBar.setVisibility(View.VISIBLE);

            // A speed of -1 means unknown and gives an indeterminate bar. Any other value is used
            // directly as the bar's progress.
            if (item.speed == -1) {
                progressBar.setIndeterminate(true);
            } else {
                progressBar.setIndeterminate(false);
                progressBar.setProgress(item.speed);
            }

            if (item.progress == 1) {
                if (item.paused) {
                    stopButton.setImageResource(R.drawable.fxdl_ic_pause_d);
                } else {
                    stopButton.setImageResource(R.drawable.fxdl_ic_stop_d);
                }
                progress = View.VISIBLE;
            } else progress = View.GONE;

        } else {

            // A row without the flag still shows a determinate bar when it has a speed value.
            if (item.speed != -1) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                progressBar.setProgress(item.speed);
            }
            progress = View.GONE;
        }
        stopButton.setVisibility(progress);
        holder.closeButton.setVisibility(progress);

        // Null statusText or filePath hides its view rather than leaving it visible. This keeps
        // recycled rows from showing another row's text.
        String statusText = item.statusText;
        if (statusText != null) {
            speedView.setText(statusText);
            speedView.setVisibility(View.VISIBLE);
        } else {
            speedView.setVisibility(View.GONE);
        }

        holder.percentView.setText(item.message);

        String filePath = item.filePath;
        if (filePath != null) {
            timeView.setText(filePath);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * The downloads map must be loaded, because it is read here without a null check. The file
     * path and media Uri are captured first because either branch below may need them.
     */
    public static void removeDownload(Context context, long id, boolean immediately) {
        String file;
        Uri mediaId;

        DownloadInfo downloadInfo = (DownloadInfo) DownloadQueue.downloads.get(id);

        if (downloadInfo == null) {
            file = null;
            mediaId = null;
        } else {
            file = downloadInfo.mimeType;
            mediaId = downloadInfo.uri;
        }

        // A running download is only stopped
        DownloadTask task = (DownloadTask) DownloadQueue.completed.get(id);
        if (task != null) {
            // The task is taken out of the completed map first, then its progress timer, flags and
            // timeout are cleared. Its record, if any, is finished with "stopped". Files are not
            // deleted in this branch.
            DownloadQueue.completed.remove(Long.valueOf(id));

            task.stopProgressTimer();
            task.removed = true;
            task.cancelled = true;
            DownloadTask.resetTimeout(id);

            DownloadRecord record = task.info.owner;
            if (record != null) {
                record.finish("stopped");
            }
        } else {

            // With no running task, the notification is cancelled. When immediately is true, files
            // and the media entry are deleted on the caller's thread; otherwise an r5_2 runnable
            // built from the same values runs on a new thread.
            DownloadNotifier.cancelNotification(context, DownloadNotifier.toNotificationId(id));

            if (immediately) {
                if (downloadInfo != null) {
                    DownloadItemFactory.deleteFiles(context, downloadInfo, file);
                }
                HttpRequest.deleteFromMediaStore(context.getApplicationContext(), mediaId);
            } else {
                new Thread(new r5_2(downloadInfo, context, file, mediaId, 8)).start();
            }
        }
    }

    /**
     * Unmarks and redraws each selected row, empties the list, then restores the normal menu:
     * delete hidden, select and clear shown. activity.menu must already be inflated.
     */
    public final void clearSelection() {
        DlqwertActivityQw activity = this.activity;
        ArrayList arrayList = this.selectedPositions;

        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            int intValue = (Integer) arrayList.get(i);
            getItem(intValue).finished = false;
            notifyItemChanged(intValue);
        }

        arrayList.clear();

        activity.menu.findItem(R.id.fxdl_act_menu_delete).setVisible(false);
        activity.menu.findItem(R.id.fxdl_act_menu_select).setVisible(true);
        activity.menu.findItem(R.id.fxdl_act_menu_clear).setVisible(true);
    }

    /**
     * Puts the menu into the opposite state from clearSelection; the view holder calls this when
     * the first row gets selected.
     */
    public final void showSelectionMenu() {
        DlqwertActivityQw activity = this.activity;
        activity.menu.findItem(R.id.fxdl_act_menu_delete).setVisible(true);
        activity.menu.findItem(R.id.fxdl_act_menu_select).setVisible(false);
        activity.menu.findItem(R.id.fxdl_act_menu_clear).setVisible(false);
    }

    /**
     * The arguments pick the case. A state with an index inserts it there and shifts selected
     * indexes at or after that index up by one; inserting at 2 turns [1,2,5] into [1,3,6]. A state
     * with -1 appends it. Null with -1 clears items without touching selectedPositions. Null with
     * an index removes that row, drops it from the selection and shifts later indexes down;
     * removing 2 from [1,2,5] leaves [1,4]. Adapter notifications are left to the caller.
     */
    public final void addOrRemoveItem(DownloadState downloadState, int i) {
        ArrayList arrayList = this.items;
        ArrayList arrayList2 = this.selectedPositions;
        int i2 = 0;

        if (downloadState != null) {
            if (i != -1) {
                int size = arrayList2.size();
                while (i2 < size) {
                    int intValue = (Integer) arrayList2.get(i2);
                    if (i <= intValue) {
                        arrayList2.set(i2, intValue + 1);
                    }
                    i2++;
                }
                arrayList.add(i, downloadState);
            } else {
                arrayList.add(downloadState);
            }
        } else if (i == -1) {
            arrayList.clear();
        } else {
            if (i == -1) {
                i = arrayList.indexOf(null);
            }
            if (i != -1) {
                // Integer.valueOf makes this remove the selection entry by value, not by list
                // index.
                arrayList2.remove(Integer.valueOf(i));
                int size2 = arrayList2.size();
                while (i2 < size2) {
                    int intValue2 = (Integer) arrayList2.get(i2);
                    if (i < intValue2) {
                        arrayList2.set(i2, intValue2 - 1);
                    }
                    i2++;
                }
                // remove(int) removes by index, so i must be inside items.
                arrayList.remove(i);
            }
        }
    }
}
