/*
 * Row holder for the downloads list; it turns taps into selection changes or an action popup. A
 * long click on a row without the cancelled flag starts or extends the selection. A plain click
 * toggles selection while a selection is active. Otherwise, or for a row with the cancelled flag,
 * the click makes the row the adapter's active one and opens a dialog whose options depend on the
 * row's DownloadInfo and the queue's first active id. For a download with an owner record and an
 * error, the same click also checks free space on its storage root and may open InstafbFbDlDia
 * with a storage-full message.
 */
package brivelin.app.lee.dlqwert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import popup.PopupHolder;

import brivelin.app.main.AppHelper;
import brivelin.app.main.InstafbFbDlDia;
import brivelin.app.main.R;

import app.files.FileUtils;

import app.files.ui.PathUtils;

import java.io.File;

public final class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public DlqwertActivityQw activity;
    public DownloadAdapter adapter;
    public TextView percentView;
    public TextView speedView;
    public ProgressBar progressBar;
    public ImageButton stopButton;
    public ImageButton closeButton;
    public TextView timeView;
    public TextView titleView;
    public ImageView iconView;
    public View selectedView;
    public View itemView;

    public DownloadViewHolder(View view) {
        super(view);
    }

    @Override
    public final boolean onLongClick(View view) {
        DownloadAdapter recyclerAdapter = this.adapter;
        // getBindingAdapterPosition can return -1 or a stale value after the list changes, so the
        // position is range-checked before items is read.
        int position = getBindingAdapterPosition();
        if (position < 0 || position >= recyclerAdapter.items.size()) return false;
        DownloadState item = recyclerAdapter.getItem(position);
        // Rows with the cancelled flag cannot be selected, and returning false leaves the long
        // press unconsumed.
        if (item.cancelled) return false;

        // The menu is switched before the first entry is added, because the list is only empty
        // before that entry exists.
        if (recyclerAdapter.selectedPositions.isEmpty()) {
            recyclerAdapter.showSelectionMenu();
        }
        toggleSelection(position);
        return true;
    }

    /**
     * indexOf autoboxes the position and searches by value, and the index it returns is then used
     * with remove(int) to delete by list index. When the last entry is removed, clearSelection
     * restores the menu.
     */
    public final void toggleSelection(int position) {
        DownloadAdapter adapter = this.adapter;

        if (position < 0 || position >= adapter.items.size()) return;
        DownloadState item = adapter.getItem(position);
        int index = adapter.selectedPositions.indexOf(position);

        if (index != -1) {
            item.finished = false;
            adapter.selectedPositions.remove(index);
        } else {
            adapter.selectedPositions.add(position);
            item.finished = true;
        }

        adapter.notifyItemChanged(position);
        if (adapter.selectedPositions.isEmpty()) {
            adapter.clearSelection();
        }
    }

    @Override
    public final void onClick(View view) {
        DownloadAdapter recyclerAdapter = this.adapter;

        int position = getBindingAdapterPosition();
        if (position < 0 || position >= recyclerAdapter.items.size()) return;
        DownloadState item = recyclerAdapter.getItem(position);

        // While a selection is active, a plain click on an ordinary row only toggles its
        // selection, which is handled after this block.
        if (item.cancelled || recyclerAdapter.selectedPositions.isEmpty()) {
            // The previous active row loses its highlight before the new row gets it, so the
            // highlight moves from one row to the next.
            if (recyclerAdapter.activePosition != -1 && recyclerAdapter.activePosition < recyclerAdapter.items.size()) {
                DownloadState item2 = recyclerAdapter.getItem(recyclerAdapter.activePosition);
                item2.hidden = false;
                recyclerAdapter.notifyItemChanged(recyclerAdapter.activePosition);
            }
            item.hidden = true;
            recyclerAdapter.notifyItemChanged(position);
            recyclerAdapter.activePosition = position;
            DlqwertActivityQw downloadsActivity = this.activity;
            Context baseContext = recyclerAdapter.activity;
            // The row's totalBytes field is the key into the downloads map, the same key the
            // adapter uses.
            long id = recyclerAdapter.getItem(position).totalBytes;

            PopupHolder popupState = null;
            DownloadInfo downloadInfo = (DownloadInfo) DownloadQueue.downloads.get(id);
            if (downloadInfo != null) {
                View rv_popup_qw_View = LayoutInflater.from(baseContext).inflate(R.layout.dlqwert_rv_popup_qw, null);
                ((TextView) rv_popup_qw_View.findViewById(R.id.fxdl_dl_popup)).setText(downloadInfo.title);
                Dialog dialog = new AlertDialog.Builder(baseContext).setView(rv_popup_qw_View).create();

                TextView error = (TextView) rv_popup_qw_View.findViewById(R.id.fxdl_rv_popup_error);
                TextView open = (TextView) rv_popup_qw_View.findViewById(R.id.fxdl_rv_popup_open);
                TextView queue = (TextView) rv_popup_qw_View.findViewById(R.id.fxdl_rv_popup_queue);
                TextView unqueue = (TextView) rv_popup_qw_View.findViewById(R.id.fxdl_rv_popup_unqueue);
                TextView start = (TextView) rv_popup_qw_View.findViewById(R.id.fxdl_rv_popup_start);
                TextView delete = (TextView) rv_popup_qw_View.findViewById(R.id.fxdl_rv_popup_delete);
                TextView restart = (TextView) rv_popup_qw_View.findViewById(R.id.fxdl_rv_popup_restart);
                restart.setVisibility(View.GONE);

                // firstActiveId gives the id at the head of the active queue, and -1 is treated
                // below as no active download.
                long downloadId = DownloadQueue.firstActiveId();

                // Which options show: "Resume" text when completed is set, and the error entry
                // when errorMessage is set. The error entry is emphasised as FIX ERROR only for
                // MISMATCHED_ERROR with AppHelper.mismatchedDialog present. The head download
                // hides start and delete. Other downloads without a file show unqueue when
                // totalBytes is not -1, or else queue when any download is active. A file path
                // shows open instead of start.
                if (downloadInfo.completed) {
                    start.setText("➤  Resume");
                }
                if (downloadInfo.errorMessage != null) {
                    if (downloadInfo.errorMessage.equals("MISMATCHED_ERROR") && AppHelper.mismatchedDialog != null) {
                        error.setTextColor(baseContext.getColor(R.color.colorSecondary));
                        error.setTypeface(error.getTypeface(), android.graphics.Typeface.BOLD);
                        error.setText("➤  FIX ERROR");
                    }
                    error.setVisibility(View.VISIBLE);
                }

                if (downloadId != id) {
                    if (downloadInfo.mimeType == null) {
                        if (downloadInfo.totalBytes != -1) {
                            unqueue.setVisibility(View.VISIBLE);
                        } else if (downloadId != -1) {
                            queue.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    start.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                }
                if (downloadInfo.mimeType != null) {
                    open.setVisibility(View.VISIBLE);
                    start.setVisibility(View.GONE);
                }
                dialog.show();

                popupState = new PopupHolder('\0', 13);
                popupState.dialog = dialog;
                popupState.position = position;
            }
            // When no DownloadInfo was found, popupState stays null, so any earlier popup holder
            // on the activity is cleared.
            downloadsActivity.popupHolder = popupState;

            DownloadInfo downloadInfo2 = (DownloadInfo) DownloadQueue.downloads.get(item.totalBytes);
            // The storage check only runs for a download with an owner record, an error message
            // and a positive totalSize; each guard returns early.
            if (downloadInfo2 == null || downloadInfo2.owner == null || downloadInfo2.errorMessage == null) return;

            long totalSize = downloadInfo2.totalSize;
            if (totalSize <= 0) return;

            DownloadRecord owner = downloadInfo2.owner;
            DownloadTask task = owner.task;
            String path = owner.dir;
            Context context = task.context;
            // When FileUtils reports its storage list as empty, volumes are loaded from the task's
            // context before the roots are scanned.
            boolean storage = FileUtils.isStorageEmpty();
            if (storage) {
                FileUtils.loadStorageVolumes(context);
            }

            // Warn when the storage holding the download lacks room for it
            String[] roots = PathUtils.storageRoots;
            for (String root : roots) {
                // Paths are compared trimmed and lower-cased. Only the first root that the folder
                // path starts with is checked, and the method returns after it whether or not an
                // alert is shown.
                String path1 = path.trim().toLowerCase();
                if (path1.startsWith(root.trim().toLowerCase())) {
                    File file = new File(root);
                    long availableSize = file.getUsableSpace();
                    // The space needed is twice totalSize plus 25,000,000 bytes, minus what the
                    // folder's files already take. For example, a totalSize of 100,000,000 gives a
                    // limit of 225,000,000. With 50,000,000 already in the folder the need is
                    // 175,000,000, so 150,000,000 usable bytes triggers the alert with a shortfall
                    // of 25,000,000.
                    long reservedSize = totalSize * 2L;
                    long limitSize = reservedSize + 25000000L;
                    if (availableSize <= limitSize) {
                        // listFiles returns null when the path is not a readable directory, and
                        // then the full limit is required.
                        File[] files = new File(path).listFiles();
                        long paddingSize = 0L;
                        if (files != null) {
                            int len = files.length;
                            for (int i = 0; i < len; i++) {
                                paddingSize += files[i].length();
                            }
                            paddingSize = limitSize - paddingSize;
                        } else {
                            paddingSize = limitSize;
                        }
                        Formatter.formatFileSize(context, availableSize);
                        Formatter.formatFileSize(context, paddingSize);
                        if (availableSize >= 0) {
                            if (paddingSize >= availableSize) {
                                String readable = Formatter.formatFileSize(context, availableSize);
                                String readable2 = Formatter.formatFileSize(context, paddingSize);
                                long diff = paddingSize - availableSize;
                                Intent intent = new Intent(context, InstafbFbDlDia.class);
                                intent.setFlags(335544320);
                                intent.putExtra("intent_memory_root", root);
                                // The stat extra joins the available bytes and the shortfall with
                                // "|", for example "150000000|25000000".
                                intent.putExtra("intent_memory_stat", availableSize + "|" + diff);
                                // The alert text is HTML, with each figure coloured using a hex
                                // string that toHexColor derives from a colour resource.
                                intent.putExtra("intent_memory_alert",
                                        "Storage Available: <font color='" + DownloadQueue.toHexColor(context, R.color.papp_error_color) + "'>" + readable + "</font>"
                                                + "<br/>Storage Required: <font color='" + DownloadQueue.toHexColor(context, R.color.cxwbv_https) + "'>" + readable2 + "</font>"
                                                + "<br/><br/><small>(Free at least <font color='" + DownloadQueue.toHexColor(context, R.color.lxfm_folder_color) + "'>" + Formatter.formatFileSize(context, diff) + "</font> of space)</small>");
                                intent.putExtra("intent_memory_label", "Phone Storage Full.\n\nPlease delete some files to free up more space.");
                                context.startActivity(intent);
                                return;
                            }
                        }
                    }
                    return;
                }
            }
            return;
        }

        // Reached only while a selection is active and the row does not have the cancelled flag.
        toggleSelection(position);
    }
}
