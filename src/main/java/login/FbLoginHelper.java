package login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The browser's top banner (MYFBJS.show_fb_login): its two texts, the payload the page gave, and
 * the WebView it pushes down from its usual top margin (headerHeight).
 */
public final class FbLoginHelper {
    public WebView webView;
    public View container;
    public TextView text1;
    public TextView text2;
    public int headerHeight;
    public String payload;
}
