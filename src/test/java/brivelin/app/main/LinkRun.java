package brivelin.app.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.util.Collections;
import org.robolectric.Robolectric;
import brivelin.app.lee.browser.WvqwertActivityQw;

/** Link tests' support: the main screen with its init config served locally, and the browser the paste dialog opens. */
final class LinkRun {
    static final String CONFIG = "{\"js_fab\":\"\",\"js_init\":\"\",\"js_parser\":\"window.ph_fn(<|lee_replace|>)\"}";

    /** Starts the app, then fetches the init config from a local server the way the retry button does. */
    static MainActivity readyMain() throws Exception {
        return readyMain(CONFIG);
    }

    static MainActivity readyMain(String config) throws Exception {
        MainActivity main = AppRun.startMain(true);
        // the start's own fetch (hidden address, unreachable here) ends in its error dialog first
        for (int i = 0; i < 400; i++) {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.cxwbv_cust_text) != null) {
                d.dismiss();
                break;
            }
            pause();
        }
        HttpServer server = AppRun.serve(Collections.singletonMap("/init.json", config));
        try {
            MainActivity.initConfigUrl = AppRun.base(server) + "/init.json";
            MainActivity.fetchInitConfig(null, main);
            for (int i = 0; i < 400 && AppHelper.jsParser == null; i++) pause();
        } finally {
            server.stop(0);
        }
        android.app.Dialog last = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView t = last == null ? null : last.findViewById(R.id.cxwbv_cust_text);
        assertNotNull("init config applied; latest dialog: " + (t == null ? last : t.getText()), AppHelper.jsParser);
        return main;
    }

    /** Pastes the link in the paste dialog opened from the main screen's paste button; returns the browser it opens. */
    static WvqwertActivityQw openBrowser(MainActivity main, String link) throws Exception {
        main.findViewById(R.id.btn_paste).performClick();
        Intent dia = shadowOf(main).getNextStartedActivity();
        InstafbFbDlDia paste = Robolectric.buildActivity(InstafbFbDlDia.class, dia).setup().get();
        paste.linkField.setText(link);
        byText(paste.getWindow().getDecorView(), "Go").performClick();
        Intent browse = shadowOf(paste).getNextStartedActivity();
        return Robolectric.buildActivity(WvqwertActivityQw.class, browse).setup().get();
    }

    /** The view showing exactly this text (buttons without an id). */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The confirm dialog's show listener ran ("Save to: ...") and its folder check ended (loader hidden). */
    static boolean confirmReady(android.app.Dialog confirm) {
        TextView saveTo = confirm.findViewById(R.id.fxdl_dl_dia_save_loc);
        return saveTo.getText().toString().startsWith("Save to:")
                && confirm.findViewById(R.id.fxdl_dl_dia_loading).getVisibility() != View.VISIBLE;
    }

    /** One step of a bounded wait for background work: runs the main looper and lets real time pass. */
    static void pause() throws InterruptedException {
        AppRun.idle(50);
        Thread.sleep(25);
    }
}
