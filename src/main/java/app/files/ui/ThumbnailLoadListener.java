/*
 * Glide request listener for thumbnails in StorageAdapter rows. A recycled holder may show a
 * different item by the time a load finishes, so both callbacks compare the request model with the
 * item now at the holder's position: a FileEntry by id, a File by name, a Uri by last path
 * segment. When a ready result matches, the row's placeholder background and image are cleared;
 * for FileEntry models c_2.b is also called, and matching FileEntry failures call c_2.b too.
 * Returning false lets Glide go on with the target, and returning true stops it.
 */
package app.files.ui;

import android.net.Uri;
import android.view.View;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.c_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import java.io.File;

import app.files.FileUtils;

public final class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final StorageAdapter owner;
    public final FileItemViewHolder holder;

    public ThumbnailLoadListener(StorageAdapter owner, FileItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    // Called when a resource is ready; if the holder still shows the loaded item, its placeholder
    // background and image are cleared and the entry is bound.
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Only a FileEntry model is kept for id matching and for c_2.b; File and Uri models leave
        // this null.
        FileEntry loadedEntry = model instanceof FileEntry ? (FileEntry) model : null;
        FileItemViewHolder holder = this.holder;
        int position = holder.getPosition();
        StorageAdapter owner = this.owner;

        // Out-of-range positions, including -1 for an unbound holder, reach the final return true,
        // so a stale image never lands in the row.
        if (position >= 0 && position < owner.itemCount) {
            FileEntry currentEntry = (FileEntry) owner.items.get(position);

            if (loadedEntry != null) {
                // Compare by id
                if (loadedEntry.id == currentEntry.id) {
                    View background = holder.contentBackground;
                    background.setBackground(null);
                    holder.imageView.setImageDrawable(null);

                    if (loadedEntry != null) {
                        c_2.b(holder, loadedEntry);
                    }
                    return false;
                }
            } else if (model instanceof File) {
                File file = (File) model;
                String fileName = file.getName();
                // The match uses names alone: the loaded File and the current entry's file need
                // only return the same getName().
                String currentName = currentEntry.file.getName();
                if (fileName.equals(currentName)) {
                    View background = holder.contentBackground;
                    background.setBackground(null);
                    holder.imageView.setImageDrawable(null);

                    if (loadedEntry != null) {
                        c_2.b(holder, loadedEntry);
                    }
                    return false;
                }
            } else if (model instanceof Uri) {
                Uri uri = (Uri) model;
                Uri sourceUri = currentEntry.contentUri;
                if (sourceUri != null) {
                    String modelSegment = uri.getLastPathSegment();
                    String currentSegment = sourceUri.getLastPathSegment();
                    // The Uri matches when both last segments are equal, e.g. both end in "57"; a
                    // current entry without contentUri never matches.
                    boolean sameSegment = modelSegment.equals(currentSegment);
                    if (sameSegment) {
                        View background = holder.contentBackground;
                        background.setBackground(null);
                        holder.imageView.setImageDrawable(null);

                        if (loadedEntry != null) {
                            c_2.b(holder, loadedEntry);
                        }
                        return false;
                    }
                }
            }
        }

        // Returning true keeps Glide from setting the drawable, because the row now belongs to
        // another item or the model matched nothing.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        FileEntry loadedEntry = null;
        if (model instanceof FileEntry) {
            loadedEntry = (FileEntry) model;
            // A failed FileEntry load sets hasThumbnail false when the name's MIME type starts
            // with "audio" or no type is found; other types keep the flag. This happens before the
            // position check, so it applies even when the row has moved on.
            String mimeType = FileUtils.getMimeType(loadedEntry.name);
            if (mimeType != null) {
                if (mimeType.startsWith("audio")) {
                    loadedEntry.hasThumbnail = false;
                }
            } else {
                loadedEntry.hasThumbnail = false;
            }
        }

        FileItemViewHolder holder = this.holder;
        int position = holder.getPosition();
        StorageAdapter owner = this.owner;

        if (position >= 0 && position < owner.itemCount) {
            FileEntry currentEntry = (FileEntry) owner.items.get(position);

            // A File or Uri model returns false only while it still matches the row; mismatches
            // and other model types return true.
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
                    Uri sourceUri = currentEntry.contentUri;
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

            // A matching FileEntry failure goes to c_2.b without the placeholder clearing done on
            // success.
            if (loadedEntry.id == currentEntry.id) {
                c_2.b(holder, loadedEntry);
                return false;
            }
        }

        // Returning true from onLoadFailed tells Glide the failure is handled, so the target's own
        // failure handling is skipped.
        return true;
    }
}
