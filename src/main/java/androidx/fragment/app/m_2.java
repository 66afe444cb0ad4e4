package androidx.fragment.app;

import android.content.DialogInterface;

import brivelin.app.main.MainActivity;
import brivelin.app.main.QualityOptionsAdapter;
import brivelin.app.main.RemoteServiceState;

/**
 * App dismiss listener that R8 merged under a library name: the kind picks what the owner is.
 */
public final class m_2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public m_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1:
                // The quality dialog closed: the adapter stops picking a quality on its own.
                ((QualityOptionsAdapter) owner).autoSelect = false;
                return;
            default: {
                // The wake-lock dialog closed: the switch shows the saved state again.
                MainActivity activity = (MainActivity) owner;
                activity.wakeLockSwitch.setChecked(RemoteServiceState.isWakeLockEnabled(activity));
                return;
            }
        }
    }
}
