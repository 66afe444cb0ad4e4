package app.files.ui;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.ThumbnailHelper;

import loading.ResourceListener;

import java.io.File;

import app.files.FileUtils;

/**
 * Thumbnail callbacks that touch the holder only if it still shows the loaded item, since recycled
 * holders may have moved on to another entry.
 */
public final class ThumbnailLoadListener implements ResourceListener {
    public final StorageAdapter owner;
    public final FileItemViewHolder holder;

    public ThumbnailLoadListener(StorageAdapter owner, FileItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    // Called when a resource is ready; if the holder still shows the loaded item, its placeholder
    // background and image are cleared and the entry is bound.
    @Override
    public boolean onResourceReady(Object resource, Object model) {
        FileEntry loadedEntry = model instanceof FileEntry ? (FileEntry) model : null;
        FileItemViewHolder holder = this.holder;
        int position = holder.getPosition();
        StorageAdapter owner = this.owner;

        // Returning false lets the loader apply the resource; true means the holder is out of
        // range or shows a different item.
        if (position >= 0 && position < owner.itemCount) {
            FileEntry currentEntry = (FileEntry) owner.items.get(position);

            if (loadedEntry != null) {
                // Compare by id
                if (loadedEntry.id == currentEntry.id) {
                    View background = holder.contentBackground;
                    background.setBackground(null);
                    holder.imageView.setImageDrawable(null);

                    if (loadedEntry != null) {
                        ThumbnailHelper.bindThumbnail(holder, loadedEntry);
                    }
                    return false;
                }
            } else if (model instanceof File) {
                File file = (File) model;
                String fileName = file.getName();
                String currentName = currentEntry.file.getName();
                if (fileName.equals(currentName)) {
                    View background = holder.contentBackground;
                    background.setBackground(null);
                    holder.imageView.setImageDrawable(null);

                    if (loadedEntry != null) {
                        ThumbnailHelper.bindThumbnail(holder, loadedEntry);
                    }
                    return false;
                }
            } else if (model instanceof Uri) {
                Uri uri = (Uri) model;
                Uri sourceUri = currentEntry.sourceUri;
                if (sourceUri != null) {
                    String modelSegment = uri.getLastPathSegment();
                    String currentSegment = sourceUri.getLastPathSegment();
                    // Uri models are matched only by their last path segment.
                    boolean sameSegment = modelSegment.equals(currentSegment);
                    if (sameSegment) {
                        View background = holder.contentBackground;
                        background.setBackground(null);
                        holder.imageView.setImageDrawable(null);

                        if (loadedEntry != null) {
                            ThumbnailHelper.bindThumbnail(holder, loadedEntry);
                        }
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean onLoadFailed(Object model) {
        FileEntry loadedEntry = null;
        if (model instanceof FileEntry) {
            loadedEntry = (FileEntry) model;
            // A failed entry with an audio type or no known type is marked so no thumbnail is
            // tried again.
            String mimeType = FileUtils.getMimeType(loadedEntry.path);
            if (mimeType != null) {
                if (mimeType.startsWith("audio")) {
                    loadedEntry.thumbnailAllowed = false;
                }
            } else {
                loadedEntry.thumbnailAllowed = false;
            }
        }

        FileItemViewHolder holder = this.holder;
        int position = holder.getPosition();
        StorageAdapter owner = this.owner;

        if (position >= 0 && position < owner.itemCount) {
            FileEntry currentEntry = (FileEntry) owner.items.get(position);

            if (loadedEntry == null) {
                if (model instanceof File) {
                    File file = (File) model;
                    if (!file.getName().equals(currentEntry.file.getName())) {
                        return true;
                    }
                } else {
                    if (!(model instanceof Uri)) {
                        return true;
                    }
                    Uri uri = (Uri) model;
                    Uri sourceUri = currentEntry.sourceUri;
                    if (sourceUri == null) {
                        return true;
                    }
                    String modelSegment = uri.getLastPathSegment();
                    String currentSegment = sourceUri.getLastPathSegment();
                    boolean sameSegment = modelSegment.equals(currentSegment);
                    if (!sameSegment) {
                        return true;
                    }
                }
                return false;
            }

            if (loadedEntry.id == currentEntry.id) {
                ThumbnailHelper.bindThumbnail(holder, loadedEntry);
                return false;
            }
        }

        return true;
    }
}
