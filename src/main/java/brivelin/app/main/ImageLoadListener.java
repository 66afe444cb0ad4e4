/*
 * Glide listener for drawable loads that leaves successful loads to Glide and, on a failure, posts
 * one retry action to the image view. The retry is skipped when the context is an activity that
 * AppHelper reports as gone. The loading flag on ImageLoadRequest lets only one retry be queued
 * per request.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public final class ImageLoadListener implements com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {

	public final Context context;
	public final ImageLoadRequest holder;
	public final ImageView imageView;

	public ImageLoadListener (Context context, ImageLoadRequest request, ImageView view) {
		this.context = context;
		this.holder = request;
		this.imageView = view;
	}

	@Override
	public boolean onResourceReady (android.graphics.drawable.Drawable _resource, Object _model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> _target, com.bumptech.glide.load.DataSource _dataSource, boolean _isFirstResource) {
	  // Returning false lets Glide deliver the drawable to the target as usual.
	  return false;
	}

	@Override
	public boolean onLoadFailed (com.bumptech.glide.load.engine.GlideException _e, Object _model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> _target, boolean _isFirstResource) {
		Context ctx = this.context;
		if (!(ctx instanceof Activity) || !AppHelper.isActivityGone ((Activity) ctx)) {
			ImageLoadRequest req = this.holder;
			// loading is set before posting, so a later failure for the same request skips this
			// block and returns false.
			if (!req.loading) {
				req.loading = true;
				this.imageView.post (new ActionRunnable (1, this));
				// Returning true tells Glide the failure is handled, so it does not call
				// onLoadFailed on the target.
				return true;
			}
		}
		
		return false;
	}
}
