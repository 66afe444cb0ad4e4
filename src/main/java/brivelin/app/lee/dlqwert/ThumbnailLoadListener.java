/*
 * Glide listener for a DownloadItem's thumbnail request that records whether the item is still
 * loading and runs a follow-up on the image view. On success it clears the loading flag and posts
 * onSuccess. On failure it sets the flag and also posts onSuccess. If the fragment is not being
 * removed, it then posts action 11 of DownloadActionRunnable and reports the failure as handled.
 * While the context is an activity that has gone away, neither path posts anything.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import brivelin.app.main.AppHelper;

public final class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final Context context;
    public final DownloadItem item;
    public final Fragment fragment;
    public final ImageView imageView;
    public final Runnable onSuccess;

    public ThumbnailLoadListener(DownloadItem item, Context context, final Runnable onSuccess, final ImageView imageView, final Fragment fragment) {
        super();
        this.item = item;
        this.context = context;
        this.onSuccess = onSuccess;
        this.imageView = imageView;
        this.fragment = fragment;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        item.loading = false;
        // A context that is not an activity counts as alive, since only activities are checked for
        // being gone.
        final boolean alive = context instanceof Activity == false
                || !AppHelper.isActivityGone((Activity) context);
        if (alive && onSuccess != null) imageView.post(onSuccess);
        // Returning false lets Glide put the drawable on the target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        item.loading = true;
        final boolean alive = context instanceof Activity == false
                || !AppHelper.isActivityGone((Activity) context);
        if (alive) {
            if (onSuccess != null) imageView.post(onSuccess);
            // optString gives an empty string rather than null for a missing img key, so for items
            // built from JSON only the fragment check decides this branch.
            if (item.imageUrl != null && !fragment.isRemoving()) {
                final Runnable dThenS = new DownloadActionRunnable(11, this);
                imageView.post(dThenS);
                // Returning true tells Glide the failure is handled, so the target's error
                // handling is skipped.
                return true;
            }
        }

        return false;
    }
}
