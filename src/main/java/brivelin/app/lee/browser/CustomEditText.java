/*
 * Lets the browser activity close its URL editor when back is released, before the input method
 * acts on it. onKeyPreIme casts the listener given to setOnKeyImeListener to BrowserActionHandler,
 * and that handler's host to WvqwertActivityQw. A non-null listener of any other type throws
 * ClassCastException. The key event is always passed on to super afterwards.
 */
package brivelin.app.lee.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public EmptyMarker keyImeListener;
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setOnKeyImeListener(EmptyMarker keyImeListener)
    {
        this.keyImeListener=keyImeListener;
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        EmptyMarker listener = this.keyImeListener;
        if(listener!=null)
        {
            WvqwertActivityQw obj=(WvqwertActivityQw) ((BrowserActionHandler) listener).host;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) if (obj.isEditingUrl()) {
                    obj.hideUrlEditor(null,null);
                }
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
