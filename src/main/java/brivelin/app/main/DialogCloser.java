/*
 * Dialog button listener whose action code chooses dismiss, cancel or nothing. Codes not listed
 * fall into the dismiss group through default.
 */
package brivelin.app.main;

import android.content.DialogInterface;

public final class DialogCloser implements DialogInterface.OnClickListener {

    //shared instance
    public static final DialogCloser dismissListener = new DialogCloser(18);

    public final int action;

    public DialogCloser(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Because default shares the dismiss group, any unknown code, such as 30, dismisses the
        // dialog.
        switch (action) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 24:
            case 26:
            case 28:
                dialog.dismiss();
                break;
            case 13:
            case 19:
            case 20:
            case 22:
            case 23:
            case 25:
            case 27:
                // cancel also fires the dialog's OnCancelListener, which dismiss does not.
                dialog.cancel();
                break;
            case 18:
                break;
        }
    }

    @SuppressWarnings("unused")
    private void doNothing(DialogInterface dialog, int which) {
    }
}
