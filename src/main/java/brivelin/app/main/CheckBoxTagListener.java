/*
 * Dialog click listener that records the clicked item's index by storing it, boxed as an Integer,
 * as the check box's tag, replacing any earlier tag; the mode value gives the same result either
 * way.
 */
package brivelin.app.main;

import android.content.DialogInterface;
import android.widget.CheckBox;

public final class CheckBoxTagListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final CheckBox checkBox;

    public CheckBoxTagListener(CheckBox checkBox, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
        case 0: checkBox.setTag(which); break;
        default: checkBox.setTag(which); break;
        }
    }
}
