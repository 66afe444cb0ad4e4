/*
 * Creates a snackbar attached to a suitable ancestor of a given view and works out how long it
 * stays on screen. `make` walks up the view tree, inflates a content layout that depends on the
 * theme, and sets the message and requested duration. `adjustDuration` turns that duration into an
 * effective timeout using accessibility settings. Under the shared queue's lock, it then either
 * refreshes the record already showing or stores a pending record and moves the queue on.
 */
package snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import errors.ErrorHelper;

import brivelin.app.main.HttpCallbackData;
import brivelin.app.main.R;

public final class Snackbar extends BaseSnackbar {
    /**
     * Index 0 is read as the button style and index 1 as the text style; both must resolve for the
     * material layout to be chosen.
     */
    public static final int[] styleAttrs = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final AccessibilityManager accessibilityManager;
    public boolean touchExploration;

    /**
     * Stops at the first CoordinatorLayout or at a FrameLayout with id 16908290. Other
     * FrameLayouts only become a fallback, and each one found higher up replaces the last, so the
     * topmost one wins.
     */
    public static Snackbar make(View view, String str, int i) {
        ViewGroup viewGroup = null;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == 16908290) {
                    viewGroup = (ViewGroup) view;
                    break;
                }
                viewGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
                if (view == null) {
                    break;
                }
            } else {
                break;
            }
        }
        // Reached when the walk found no CoordinatorLayout and no FrameLayout at all; make then
        // returns null after reporting the failure.
        if (viewGroup == null) {
            ErrorHelper.fail("No suitable parent found from the given view. Please provide a valid view.");
            return null;
        }
        Context context = viewGroup.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleAttrs);
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
        obtainStyledAttributes.recycle();
        // If either style attribute is missing (-1), the older design layout is used instead.
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) from.inflate((resourceId == -1 || resourceId2 == -1) ? R.layout.design_layout_snackbar_include : R.layout.mtrl_layout_snackbar_include, viewGroup, false);
        Snackbar snackbar = new Snackbar(context, viewGroup, snackbarContentLayout, snackbarContentLayout);
        ((SnackbarContentLayout) snackbar.container.getChildAt(0)).getMessageView().setText(str);
        snackbar.duration = i;
        return snackbar;
    }

    public Snackbar(Context context, ViewGroup viewGroup, SnackbarContentLayout snackbarContentLayout, SnackbarContentLayout snackbarContentLayout2) {
        super(context, viewGroup, snackbarContentLayout, snackbarContentLayout2);
        this.accessibilityManager = (AccessibilityManager) viewGroup.getContext().getSystemService("accessibility");
    }

    /**
     * A duration of -2 passes through unchanged. From API 29 the system recommends a timeout using
     * flags 3, or 7 when `touchExploration` is set. Earlier versions keep the duration unless that
     * flag and system touch exploration are both on. Example: duration 2750 on API 28 with both on
     * gives -2.
     */
    public final void adjustDuration() {
        boolean z;
        HttpCallbackData httpCallbackData = HttpCallbackData.getInstance();
        int i = this.duration;
        int i2 = -2;
        if (i != -2) {
            int i3 = Build.VERSION.SDK_INT;
            boolean z2 = this.touchExploration;
            if (i3 >= 29) {
                int i4 = 0;
                if (z2) {
                    i4 = 4;
                }
                i2 = this.accessibilityManager.getRecommendedTimeoutMillis(i, i4 | 3);
            } else if (!z2 || !this.accessibilityManager.isTouchExplorationEnabled()) {
                i2 = i;
            }
        }
        DownloadAdapter downloadAdapter = this.target;
        // Every read and write of `current` and `pending` happens under this lock.
        synchronized (httpCallbackData.lock) {
            // When this adapter is already showing, its old scheduled messages are removed and it
            // is shown again so the new timeout takes effect.
            if (httpCallbackData.isCurrent(downloadAdapter)) {
                SnackbarRecord snackbarRecord = (SnackbarRecord) httpCallbackData.current;
                snackbarRecord.durationMs = i2;
                ((Handler) httpCallbackData.handler).removeCallbacksAndMessages(snackbarRecord);
                httpCallbackData.show((SnackbarRecord) httpCallbackData.current);
                return;
            }
            SnackbarRecord snackbarRecord2 = (SnackbarRecord) httpCallbackData.pending;
            // Matching is by identity against the weakly held adapter; a pending record for
            // another adapter is replaced and dropped.
            if (snackbarRecord2 == null || snackbarRecord2.contentRef.get() != downloadAdapter) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                ((SnackbarRecord) httpCallbackData.pending).durationMs = i2;
            } else {
                httpCallbackData.pending = new SnackbarRecord(i2, downloadAdapter);
            }
            SnackbarRecord snackbarRecord3 = (SnackbarRecord) httpCallbackData.current;
            // `current` is cleared and the next record shown right away only when nothing is
            // showing or `tryCancel` returns false.
            if (snackbarRecord3 == null || !httpCallbackData.tryCancel(snackbarRecord3, 4)) {
                httpCallbackData.current = null;
                httpCallbackData.showNext();
            }
        }
    }
}
