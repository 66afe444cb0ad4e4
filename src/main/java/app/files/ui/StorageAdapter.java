/*
 * Feeds a RecyclerView with the FileEntry rows of the folder activity's current path and loads
 * their thumbnails through Glide. reload and setItems replace the whole list, while updateEntry
 * inserts, appends or removes one row. These methods reset or shift pendingIndices and
 * selectedPosition as needed so they keep pointing at the same entries, and they refresh the
 * cached itemCount that getItemCount reports. At the storage root, rows use the list layout and
 * show the volume's icon, name and free and total space instead of the entry's own texts.
 */
package app.files.ui;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.CacheFiles;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.datepicker.l_2;
import androidx.appcompat.view.ActionMode;
import app.files.FileUtils;
import brivelin.app.main.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class StorageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds Integer positions into items. updateEntry shifts each stored position together with
     * that entry's selectionIndex, so the two stay equal when rows are inserted or removed before
     * them.
     */
    public ArrayList pendingIndices;
    public final RequestBuilder<Drawable> glide;
    public ActionMode callback;
    public ArrayList selectedItems;
    public boolean atRoot = false;
    /**
     * -1 means no selected row. Otherwise it is shifted by updateEntry so it follows the same
     * entry.
     */
    public int selectedPosition = -1;
    public ArrayList items;
    /**
     * Cached size of items that getItemCount returns, so every method that changes items must set
     * it again afterwards.
     */
    public int itemCount = 0;
    public final FileqwertFolderActivityQw activity;
    public int loadCount = 0;
    public int borderRadius = 0;
    public final Drawable pillBackground;
    /**
     * Keyed by the activity's current path. The only change made here is removing the current
     * path's entry when updateEntry empties the list.
     */
    public final HashMap positionsByPath = new HashMap();
    public final HashMap pathStates = new HashMap();


    public StorageAdapter(FileqwertFolderActivityQw folderAct,
                          ArrayList arrayList, RequestManager glideRequestManager) {

        this.activity = folderAct;

        // Base builder that each bind clones. Glide builders are mutable, so applying per-row
        // options to this shared one would accumulate them.
        this.glide = glideRequestManager.asDrawable();

        borderRadius = folderAct.getResources().getDimensionPixelSize(R.dimen.lxfm_border_radius);

        // activity must already be assigned here, because reload reads its current path and
        // scroller.
        reload(arrayList);

        pillBackground = folderAct.getDrawable(R.drawable.pill_btn_2);

    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    /**
     * Root rows are always type 1. Elsewhere the activity's layoutMode is expected to be 1 or 2,
     * the only types onCreateViewHolder inflates.
     */
    @Override
    public final int getItemViewType(int position) {
        if (atRoot) {
            return 1;
        }

        return activity.layoutMode;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        FileItemViewHolder holder = (FileItemViewHolder) itemHolder;

        FileEntry entry = (FileEntry) items.get(position);
        // Glide loads the entry itself unless a content URI or, for plain files, the file applies
        Object model = entry;

        int bgRes = entry.iconBackground;
        String title1 = entry.name;
        int imgRes = entry.icon;
        String title2 = entry.sizeText;
        String title3 = entry.dateText;

        // Root rows get their icon from position and volume. Row 0 gets the phone icon. A row
        // whose file name matches the volume uuid, ignoring case, gets the USB icon, and any other
        // row gets the SD icon. The text becomes "Free <usable>, Total <total>", formatted for the
        // locale.
        if (atRoot) {
            String title = null;
            String capacity = null;

            if (position == 0) {
                imgRes = R.drawable.lxfm_ic_new_phone;
            } else if (FileUtils.volumeInfo != null && FileUtils.volumeInfo.uuid != null && FileUtils.volumeInfo.uuid.equalsIgnoreCase(entry.file.getName())) {
                imgRes = R.drawable.lxfm_ic_new_usb;
            } else {
                imgRes = R.drawable.lxfm_ic_new_sd;
            }

            title = FileUtils.getStorageName(entry.file);
            if (title != null) {
                title1 = title;
            }

            long free = entry.file.getUsableSpace();
            String sizeStr = Formatter.formatFileSize(activity, entry.file.getTotalSpace());
            capacity = "Free " + Formatter.formatFileSize(activity, free) + ", Total " + sizeStr;
            title2 = capacity;
            bgRes = R.drawable.storage_bg;
            // Clears the date line so a recycled view does not keep the last entry's date.
            title3 = null;
        }

        View checkBackground = holder.checkBackground;
        View menuButton = holder.menuButton;
        TextView countView = holder.countView;
        View selectionOverlay = holder.selectionOverlay;
        View rootView = holder.rootView;
        ImageView badgeView = holder.badgeView;
        ImageView thumbnail = holder.iconView;

        // The check background marks entries that carry a selectionIndex.
        checkBackground.setVisibility(entry.selectionIndex != -1 ? View.VISIBLE : View.GONE);

        holder.contentBackground.setBackground(activity.getDrawable(bgRes));

        holder.imageView.setImageResource(imgRes);

        // Clears the image left by the previous row bound to this recycled view. Rows without a
        // thumbnail keep it empty.
        thumbnail.setImageBitmap(null);

        // sizeView shows the entry or storage name, nameView shows the size or capacity text, and
        // detailView shows the date.
        holder.sizeView.setText(title1);

        holder.nameView.setText(title2);

        holder.detailView.setText(title3);

        if (entry.highlighted || entry.marked) {
            rootView.setBackground(pillBackground);
        } else {
            // The background is reset explicitly because recycled views keep whatever background
            // they had.
            rootView.setBackground(null);
        }

        // thumbIcon -1 means no badge. The badge and its overlay are shown or hidden together.
        if (entry.thumbIcon != -1) {
            badgeView.setImageResource(entry.thumbIcon);
            badgeView.setVisibility(View.VISIBLE);
            selectionOverlay.setVisibility(View.VISIBLE);
        } else {
            badgeView.setImageDrawable(null);
            badgeView.setVisibility(View.GONE);
            selectionOverlay.setVisibility(View.GONE);
        }

        if (entry.duration != null) {
            countView.setText(entry.duration);
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }

        // Only media types 2 and 3 get the menu button.
        if (entry.mediaType == 3 || entry.mediaType == 2) {
            menuButton.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.GONE);
        }

        // Glide is used only when the entry has a thumbnail and a cache key. Otherwise the image
        // stays cleared from the earlier step.
        if (entry.hasThumbnail && entry.cacheKey != null) {
            thumbnail.setClipToOutline(true);

            // For entries without a duration whose thumbnail is stale, the file that CacheFiles
            // maps to the cache key is deleted before loading.
            if (entry.duration == null && entry.staleThumbnail) {
                File cacheFile = CacheFiles.getFile(activity, entry.cacheKey);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }

            File file = entry.file;
            // Glide keys its caches on model plus signature, so a new cacheKey makes it load again
            // instead of returning the old image.
            ObjectKey key = new ObjectKey(entry.cacheKey);
            RequestOptions options;
            // Type 4 is drawn untransformed. Other types are center-cropped, then rounded with
            // borderRadius pixels.
            if (entry.mediaType == 4) {
                options = new RequestOptions().dontTransform();
            } else {
                options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(this.borderRadius));
            }

            // The later RESOURCE setting overrides AUTOMATIC, so the disk cache keeps the decoded,
            // transformed result at the fixed item size.
            RequestBuilder<Drawable> request = this.glide.clone()
                    .signature(key)
                    .override(FileqwertFolderActivityQw.itemWidth, FileqwertFolderActivityQw.itemHeight)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            if (entry.contentUri != null) {
                model = entry.contentUri;
            } else if (entry.mediaType == 1) {
                model = file;
            }

            // into() cancels any earlier request on this ImageView, so a fast-scrolled row cannot
            // receive another row's thumbnail.
            request.load(model).listener(new ThumbnailLoadListener(this, holder)).into(thumbnail);
        }
    }

    /**
     * Each child view is looked up once here and kept on the holder, so binding does no
     * findViewById calls. The holder handles clicks and long clicks on the whole row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = null;
        FileqwertFolderActivityQw act = this.activity;

        if (viewType == 1) {
            itemView = LayoutInflater.from(act).inflate(R.layout.fileqwert_rv_list_qw, viewGroup, false);
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(act).inflate(R.layout.fileqwert_rv_grid_qw, viewGroup, false);
        }

        FileItemViewHolder holder = new FileItemViewHolder(itemView);
        // The back-reference is set before any listener can fire.
        holder.owner = this;

        itemView.setOnLongClickListener(holder);
        itemView.setOnClickListener(holder);
        holder.rootView = itemView;

        View menuButton = itemView.findViewById(R.id.papp_edit);
        holder.menuButton = menuButton;

        View contBg = itemView.findViewById(R.id.lxfm_fol_act_cont);
        holder.contentBackground = contBg;

        View checkBg = itemView.findViewById(R.id.lxfm_fol_act_check);
        holder.checkBackground = checkBg;

        ImageView thumbnail = (ImageView) itemView.findViewById(R.id.lxfm_fol_act_thumb);
        holder.iconView = thumbnail;

        ImageView imageView = (ImageView) itemView.findViewById(R.id.lxfm_fol_act_thumb_icon);
        holder.imageView = imageView;

        TextView sizeView = (TextView) itemView.findViewById(R.id.lxfm_fol_act_title);
        holder.sizeView = sizeView;

        TextView nameView = (TextView) itemView.findViewById(R.id.lxfm_fol_act_title1);
        holder.nameView = nameView;

        TextView detailView = (TextView) itemView.findViewById(R.id.lxfm_fol_act_title2);
        holder.detailView = detailView;

        View selectionOverlay = itemView.findViewById(R.id.lxfm_fol_act_dcont);
        holder.selectionOverlay = selectionOverlay;

        ImageView badgeView = (ImageView) itemView.findViewById(R.id.lxfm_fol_act_mtype);
        holder.badgeView = badgeView;

        TextView countView = (TextView) itemView.findViewById(R.id.lxfm_fol_act_mdur);
        holder.countView = countView;

        // The menu button gets its own listener, built with code 17 and the holder.
        menuButton.setOnClickListener(new l_2(17, holder));

        return holder;
    }

    /**
     * Replaces the list and drops the selection and the current path's saved state. pendingIndices
     * is cleared in place, which relies on the constructor's reload having created it.
     */
    public final void setItems(ArrayList list) {
        FileqwertFolderActivityQw act = this.activity;
        FastScroller scrollerTouch = act.scrollerTouch;
        if (scrollerTouch != null) {
            scrollerTouch.hide();
        }

        pendingIndices.clear();
        selectedPosition = -1;
        items = list;
        itemCount = list.size();
        pathStates.remove(act.getCurrentPath());
    }

    /**
     * op is a row position, or -1. A null entry with op -1 empties the list, and a null entry with
     * another op removes row op. A non-null entry is inserted at op, or appended when op is -1.
     */
    public final void updateEntry(FileEntry entry, int op) {
        FileqwertFolderActivityQw act = this.activity;
        FastScroller scrollerTouch = act.scrollerTouch;
        if (scrollerTouch != null) {
            scrollerTouch.hide();
        }


        if (entry == null) {
            if (op == -1) {
                items = new ArrayList();
                pendingIndices = new ArrayList();
                selectedPosition = -1;
                positionsByPath.remove(act.getCurrentPath());
                pathStates.remove(act.getCurrentPath());
            } else {
                if (op == -1) {
                    op = items.indexOf(null);
                }

                // The removal is by value, because Integer.valueOf picks remove(Object). Later
                // positions then drop by one. Example: pendingIndices [2,5,7] with op 5 becomes
                // [2,7], then the entry at 7 gets selectionIndex 6, giving [2,6]. items.get still
                // sees the old positions because the row is removed last.
                if (op != -1) {
                    pendingIndices.remove(Integer.valueOf(op));

                    int size = pendingIndices.size();
                    for (int i = 0; i < size; i++) {
                        int idx = (Integer) pendingIndices.get(i);

                        if (op < idx) {
                            FileEntry e = (FileEntry) items.get(idx);
                            int newIdx = idx - 1;
                            e.selectionIndex = newIdx;
                            pendingIndices.set(i, newIdx);
                        }
                    }

                    // Example: with selectedPosition 4, removing row 2 gives 3, and removing row 4
                    // clears the selection.
                    if (op == selectedPosition) {
                        selectedPosition = -1;
                    } else if (op < selectedPosition) {
                        selectedPosition = selectedPosition - 1;
                    }

                    // itemCount is still the old size here, so an op past the end removes nothing.
                    if (op < itemCount) {
                        items.remove(op);
                    }
                }
            }

        } else if (op != -1) {
            // Positions at or after op move up by one before the insert. Example: [1,3] with an
            // insert at 3 becomes [1,4], and the entry then at 3 gets selectionIndex 4.
            int size = pendingIndices.size();
            for (int i = 0; i < size; i++) {
                int idx = (Integer) pendingIndices.get(i);

                if (op <= idx) {
                    FileEntry e = (FileEntry) items.get(idx);
                    int newIdx = idx + 1;
                    e.selectionIndex = newIdx;
                    pendingIndices.set(i, newIdx);
                }
            }

            items.add(op, entry);

            if (selectedPosition != -1 && op <= selectedPosition) {
                ++selectedPosition;
            }

        } else {
            // Appending at the end shifts no stored position.
            items.add(entry);
        }

        // Stores the selected entry's file under its possibly shifted position. An emptied list
        // has selectedPosition -1, so it is skipped then.
        if (selectedPosition != -1) {
            rememberPosition(selectedPosition, ((FileEntry) items.get(selectedPosition)).file);
        }

        itemCount = items.size();
    }

    /**
     * atRoot is false when the current path is null. Unlike setItems, reload creates a new
     * pendingIndices and leaves pathStates untouched.
     */
    public final void reload(ArrayList items) {
        ++loadCount;

        FileqwertFolderActivityQw act = this.activity;

        String currentPath = act.getCurrentPath();
        boolean isRoot = currentPath != null && currentPath.equals(FileqwertFolderActivityQw.storageRootPath);
        atRoot = isRoot;

        FastScroller scrollerTouch = act.scrollerTouch;
        if (scrollerTouch != null) {
            scrollerTouch.hide();
        }

        pendingIndices = new ArrayList();
        selectedPosition = -1;
        this.items = items;
        itemCount = items.size();
    }

    /**
     * Overwrites the previous value for the current path. Example: /sdcard/DCIM at position 3 is
     * stored as "/sdcard/DCIM<|ph|>3".
     */
    public final void rememberPosition(int position, File file) {
        String path = file.getPath() + "<|ph|>" + position;
        String currentPath = activity.getCurrentPath();

        pathStates.put(currentPath, path);
    }
}
