/*
 * Lays out an activity's views around system window insets. The four-argument constructor wires in
 * the activity, a top view, a bottom view and a right offset. onApplyWindowInsets stores the
 * insets on the activity, then pads and offsets the views from them.
 */
package billing.tasks;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import brivelin.app.main.NewExoAct;
import brivelin.app.main.ZoomState;

public final class ServiceResponse implements OnApplyWindowInsetsListener {
    public int count;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    // The remote-transfer reply (no-arg constructor): an error with its status, a text body, or a rewritten uri.
    public int status;
    public String error;
    public String text;
    public Uri uri;

    public ServiceResponse() {
    }

    /**
     * Argument order differs from field order: obj is the activity (tertiary), obj2 the top view
     * (primary), obj3 the bottom view (secondary).
     */
    public ServiceResponse(int i8, Object obj, Object obj2, Object obj3) {
        this.count = i8;
        this.primary = obj2;
        this.secondary = obj3;
        this.tertiary = obj;
    }

    @Override // OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat acceptConsentClickListener) {
        ((NewExoAct) this.tertiary).listener = acceptConsentClickListener.getInsets(647);
        NewExoAct NewExoAct = (NewExoAct) this.tertiary;
        // Margins change only while the zoom overlay is visible; a hidden overlay or a missing
        // controller keeps them as they were.
        if (NewExoAct.zoomController != null && ((ZoomState) NewExoAct.zoomController).overlay.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ZoomState) ((NewExoAct) this.tertiary).zoomController).overlay.getLayoutParams();
            // Each margin adds a fixed offset to its inset: the zoom state's margin (state) at the bottom,
            // this count at the right.
            marginLayoutParams.bottomMargin = ((NewExoAct) this.tertiary).listener.bottom + ((ZoomState) ((NewExoAct) this.tertiary).zoomController).state;
            marginLayoutParams.rightMargin = ((NewExoAct) this.tertiary).listener.right + this.count;
            ((ZoomState) ((NewExoAct) this.tertiary).zoomController).overlay.setLayoutParams(marginLayoutParams);
        }
        // The top view takes the left, top and right insets, and the bottom view the left, right
        // and bottom ones.
        View view2 = (View) this.primary;
        NewExoAct NewExoAct2 = (NewExoAct) this.tertiary;
        view2.setPadding(NewExoAct2.listener.left, NewExoAct2.listener.top, NewExoAct2.listener.right, 0);
        View view3 = (View) this.secondary;
        NewExoAct NewExoAct3 = (NewExoAct) this.tertiary;
        view3.setPadding(NewExoAct3.listener.left, 0, NewExoAct3.listener.right, NewExoAct3.listener.bottom);
        // Returning CONSUMED leaves no insets for child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
