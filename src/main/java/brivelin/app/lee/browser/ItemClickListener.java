/*
 * Scrolls the search panel's suggestion list to the row position captured when the listener was
 * created; the handler's host must be a SearchPanel or the cast throws.
 */
package brivelin.app.lee.browser;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final BrowserActionHandler handler;

    public final int position;

    public ItemClickListener(BrowserActionHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SearchPanel panel = (SearchPanel) this.handler.host;
        int pos = this.position;
        panel.suggestionList.scrollToPosition(pos);
    }
}
