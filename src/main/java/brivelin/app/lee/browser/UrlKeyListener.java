package brivelin.app.lee.browser;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the address field opens the typed URL, or searches for the typed words.
 */
public final class UrlKeyListener implements View.OnKeyListener {
    public final BrowserActionHandler handler;

    public UrlKeyListener(BrowserActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            WvqwertActivityQw activity = (WvqwertActivityQw) handler.host;
            String text = activity.addressEdit.getText().toString().trim();
            if (!text.isEmpty()) {
                String url = BrowserActionHandler.normalizeUrl(text);
                activity.hideUrlEditor(v, url);
                activity.openUrl(url);
            }
        }
        return true;
    }
}
