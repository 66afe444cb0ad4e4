package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public final class ImageLoadListener implements f6.e_2 {

	public final Context context;
	public final ImageLoadRequest holder;
	public final ImageView imageView;

	public ImageLoadListener (Context context, ImageLoadRequest request, ImageView view) {
		this.context = context;
		this.holder = request;
		this.imageView = view;
	}

	@Override
	public boolean a (Object _resource, Object _model) {
	  return false;
	}

	@Override
	public boolean b (Object _target) {
		Context ctx = this.context;
		if (!(ctx instanceof Activity) || !AppHelper.isActivityGone ((Activity) ctx)) {
			ImageLoadRequest req = this.holder;
			if (!req.loading) {
				req.loading = true;
				this.imageView.post (new ActionRunnable (1, this));
				return true;
			}
		}
		
		return false;
	}
}
