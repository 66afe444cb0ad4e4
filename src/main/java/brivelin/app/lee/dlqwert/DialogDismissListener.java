/*
 * Dismiss handler that clears selection state, and type decides what it clears: 0 releases the
 * activity's popup holder, and any other value unmarks the ItemViewHolder2 tagged on the target
 * view.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import brivelin.app.main.ItemViewHolder2;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final KeyEvent.Callback target;

    public DialogDismissListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (type) {
            case 0 -> ((DlqwertActivityQw) target).popupHolder = null;
            default -> {
                // Any non-zero type treats target as a View, and a view with no tag is left
                // untouched.
                final View v = (View) target;
                final Object tag = v.getTag();
                if (tag != null) {
                    final ItemViewHolder2 settings = (ItemViewHolder2) tag;
                    settings.selected = false;
                }
            }
        }
    }
}
