package brivelin.app.lee.browser;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Dialog buttons of the browser: kind 0 ("Ok") dismisses and gives the focus back to the text
 * field if there is one, kind 1 ("Yes") closes the browser.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                if (target != null)
                    ((EditText) target).requestFocus();
                break;
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
