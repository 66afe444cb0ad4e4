/*
 * Adapter for the folder dialog's list, which shows either storage volumes or folders. setItems
 * replaces the rows, clears the selection and sets atRoot from the path tag stored on
 * controller.pathText. onBindViewHolder uses atRoot and selectedIndex to choose each row's icon,
 * label and highlight. onCreateViewHolder connects each row to a StorageViewHolder, which reads
 * items, itemCount, selectedIndex and fileCache back through the controller.
 */
package app.files.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import billing.tasks.StorageVolumeInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.files.FileUtils;


import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;


public final class StorageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FolderDialogController controller;
    /**
     * Row drawn with the highlight, or -1 for none; StorageViewHolder sets it on the first tap of
     * a row and opens the row on a second tap.
     */
    public int selectedIndex;
    public ArrayList<File> items;
    public boolean atRoot;
    public int itemCount;
    public HashMap pathCache;
    /**
     * StorageViewHolder fills this with the last tapped item for each folder, keyed by that
     * folder's path.
     */
    public HashMap fileCache = new HashMap();

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        ImageView thumbnail;
        File file;
        int iconResId;
        StorageViewHolder holder = (StorageViewHolder) genericHolder;
        FolderDialogController controller = this.controller;
        thumbnail = holder.thumbnail;
        file = this.items.get(position);
        String displayName = file.getName();

        if (this.atRoot) {
            // At the root, row 0 gets the phone icon. Any other row gets the USB icon when its
            // folder name matches the volume uuid ignoring case, e.g. uuid "1A2B-3C4D" and name
            // "1a2b-3c4d". It gets the SD icon otherwise, or when there is no volume info.
            if (position != 0) {
                StorageVolumeInfo volumeInfo = FileUtils.volumeInfo;
                if (volumeInfo != null) {
                    String volumeName = volumeInfo.uuid;
                    if (volumeName != null && volumeName.equalsIgnoreCase(file.getName())) {
                        iconResId = R.drawable.lxfm_ic_new_usb;
                    } else {
                        iconResId = R.drawable.lxfm_ic_new_sd;
                    }
                } else {
                    iconResId = R.drawable.lxfm_ic_new_sd;
                }
            } else {
                iconResId = R.drawable.lxfm_ic_new_phone;
            }
            // A non-null storage name replaces the file name, and free space is then appended,
            // giving labels shaped like "Name (Free 12 GB)".
            String storageName = FileUtils.getStorageName(file);
            if (storageName != null) {
                displayName = storageName;
            }
            // Formatter turns the byte count from getUsableSpace into a locale-aware size string.
            String freeSpace = Formatter.formatFileSize(
                    (Activity) controller.activity, file.getUsableSpace());
            displayName = displayName + " (Free " + freeSpace + ")";
        } else {
            // Outside the root this value is never shown, because the folder branch below sets its
            // own icon.
            iconResId = R.drawable.lxfm_ic_new_phone;
        }

        int selectedIndex = this.selectedIndex;
        Drawable backgroundDrawable = null;
        // The null background clears a highlight left from the row's previous binding; without it,
        // recycled rows would keep that highlight.
        if (selectedIndex == position) {
            Activity activity = (Activity) controller.activity;
            backgroundDrawable = activity.getDrawable(R.drawable.pill_btn_2);
        }

        View selectionBackground = holder.selectionBackground;
        selectionBackground.setBackground(backgroundDrawable);
        holder.titleView.setText(displayName);

        if (this.atRoot) {
            RelativeLayout iconContainer = holder.iconContainer;
            Activity activity2 = (Activity) controller.activity;
            Drawable storageBg = activity2.getDrawable(R.drawable.storage_bg_small);
            iconContainer.setBackground(storageBg);

            Activity activity3 = (Activity) controller.activity;
            Drawable storageIcon = activity3.getDrawable(iconResId);
            thumbnail.setImageDrawable(storageIcon);
        } else {
            RelativeLayout iconContainer = holder.iconContainer;
            Activity activity2 = (Activity) controller.activity;
            Drawable folderBg = activity2.getDrawable(R.drawable.lxfm_folder_bg);
            iconContainer.setBackground(folderBg);

            Activity activity4 = (Activity) controller.activity;
            Drawable folderIcon = activity4.getDrawable(R.drawable.lxfm_ic_folder_w);
            thumbnail.setImageDrawable(folderIcon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = inflater.inflate(R.layout.fileqwert_storage_rv_qw, parent, false);
        FolderDialogController controller = this.controller;
        StorageViewHolder holder = new StorageViewHolder(itemView);
        // The holder keeps the controller because it reaches this adapter only through
        // controller.currentTagView.
        holder.controller = controller;
        itemView.setOnClickListener(holder);
        itemView.setOnLongClickListener(holder);
        holder.rootView = itemView;
        holder.titleView = (TextView) itemView.findViewById(R.id.lxfm_sto_lv_title);
        holder.selectionBackground = itemView.findViewById(R.id.lxfm_sto_dia_lv_bg);
        holder.iconContainer = (RelativeLayout) itemView.findViewById(R.id.lxfm_sto_lv_ico);
        holder.thumbnail = (ImageView) itemView.findViewById(R.id.lxfm_sto_lv_thumb);

        return holder;
    }

    public void setItems(ArrayList<File> newItems) {
        FolderDialogController controller = this.controller;
        // The fast scroller, when present, is hidden before the contents change.
        FastScroller scrollHelper = (FastScroller) controller.scrollHelper;
        if (scrollHelper != null) {
            scrollHelper.hide();
        }

        // The rows are copied, so later edits to the caller's list don't change them until
        // setItems is called again.
        ArrayList<File> itemsCopy = new ArrayList<>(newItems);
        this.items = itemsCopy;
        this.itemCount = itemsCopy.size();
        // The highlight is cleared because an index from the old list would point at an unrelated
        // row in the new one.
        this.selectedIndex = -1;

        Object tagObj = ((TextView) controller.pathText).getTag();
        String pathTag = tagObj != null ? (String) tagObj : null;
        // A missing tag counts as the root, so the volume layout is used until a path has been
        // set.
        this.atRoot = pathTag == null || pathTag.equals(FileqwertFolderActivityQw.storageRootPath);
    }
}
