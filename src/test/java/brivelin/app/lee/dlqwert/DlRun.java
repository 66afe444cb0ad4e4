package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.main.AppHelper;
import brivelin.app.main.AppRun;
import brivelin.app.main.JsBridge;
import brivelin.app.main.MainActivity;
import brivelin.app.main.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Download tests' support: the app started with its config from a local server that also serves
 * media (with or without ranges, redirects, a gate that holds bodies), the downloads screen from the
 * main menu, and downloads queued through the browser's download dialog (the page's MYFBJS.download).
 */
final class DlRun {
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> redirects = new HashMap<>();
    final List<String> log = new CopyOnWriteArrayList<>();
    boolean ranges = true;
    /** Queue through the page's seven-string download(url, title, file, dir, m3u8, ua, cookie). */
    boolean shortCall;
    CountDownLatch gate;
    HttpServer http;
    String base;
    MainActivity main;
    WvqwertActivityQw browser;

    /** Starts the app in a fresh state and applies the config (extra JSON fields appended). */
    static DlRun start(String configFields) throws Exception {
        DownloadQueue.downloads = null;
        DownloadQueue.completed.clear();
        DlqwertActivityQw.instance = null;
        MainActivity.saveDirectory = null;
        AppHelper.threadConfig = null;
        web.WebRequest.headers = null;
        DlRun r = new DlRun();
        r.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        r.http.setExecutor(Executors.newCachedThreadPool());
        r.http.createContext("/", r::handle);
        r.http.start();
        r.base = AppRun.base(r.http);
        r.files.put("/cfg.json", ("{\"js_fab\":\"\",\"js_init\":\"\",\"js_parser\":\"window.ph_fn(<|lee_replace|>)\""
                + configFields + "}").getBytes(StandardCharsets.UTF_8));
        r.main = AppRun.startMain(true);
        MainActivity.initConfigUrl = r.base + "/cfg.json";
        MainActivity.fetchInitConfig(null, r.main);
        // applied on the main thread right after the flag is set
        waitFor(() -> MainActivity.loadPending);
        File save = new File(MainActivity.getSaveDirectory(r.main));
        File[] old = save.listFiles();
        if (old != null) for (File f : old) f.delete();
        return r;
    }

    void stop() {
        if (gate != null) gate.countDown();
        http.stop(0);
    }

    static byte[] data(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (i * 7 + i / 251);
        return b;
    }

    void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        log.add(path + " " + range + " " + ex.getRequestHeaders().getFirst("X-Test"));
        if (redirects.containsKey(path)) {
            ex.getResponseHeaders().set("Location", base + redirects.get(path));
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        byte[] body = files.get(path);
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int code = 200;
        if (ranges && range != null && range.startsWith("bytes=")) {
            String[] p = range.substring(6).split("-", -1);
            int from = Integer.parseInt(p[0]);
            int to = p[1].isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(p[1]));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = java.util.Arrays.copyOfRange(body, from, to + 1);
            code = 206;
        }
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (gate != null && range != null && body.length > 100) {
                out.write(body, 0, body.length / 2);
                out.flush();
                try {
                    gate.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                out.write(body, body.length / 2, body.length - body.length / 2);
            } else {
                out.write(body);
            }
        }
    }

    /** Main menu "downloads": the screen built from the intent the app sent, once its list is shown. */
    DlqwertActivityQw openDownloads() throws Exception {
        shadowOf(main).clickMenuItem(R.id.main_act_dl_stat);
        Intent in = shadowOf(main).getNextStartedActivity();
        DlqwertActivityQw dl = Robolectric.buildActivity(DlqwertActivityQw.class, in).setup().get();
        waitFor(() -> dl.adapter != null && DlqwertActivityQw.instance != null);
        return dl;
    }

    void queue(String path, String name) throws Exception {
        queue(path, name, null);
    }

    /**
     * The page's MYFBJS.download(name, ..., extra, ...) opens the download dialog; its confirm button
     * queues the download (extra: a second stream's url).
     */
    void queue(String path, String name, String extra) throws Exception {
        if (browser == null) {
            ((EditText) main.findViewById(R.id.download_input_text)).setText("m.example.com");
            main.findViewById(R.id.download_input_go).performClick();
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null
                    && !next.getComponent().getClassName().equals(WvqwertActivityQw.class.getName())) { }
            browser = Robolectric.buildActivity(WvqwertActivityQw.class, next).setup().get();
        }
        JsBridge js = (JsBridge) shadowOf(browser.webView).getJavascriptInterface(JsBridge.INTERFACE);
        int before = DownloadQueue.downloads == null ? 0 : DownloadQueue.downloads.size();
        if (shortCall) js.download(base + path, name, null, null, extra, null, null);
        else js.download(name, null, null, null, extra, null, null, base + path);
        AppRun.idle(50);
        Dialog confirm = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.fxdl_dl_dia_confirm) != null) confirm = d;
        Dialog dia = confirm;
        waitFor(() -> dia.findViewById(R.id.fxdl_dl_dia_loading).getVisibility() != View.VISIBLE);
        dia.findViewById(R.id.fxdl_dl_dia_confirm).performClick();
        waitFor(() -> DownloadQueue.downloads != null && DownloadQueue.downloads.size() > before);
        AppRun.idle(50);
    }

    /** The download with this title. */
    static DownloadInfo info(String title) {
        for (DownloadInfo i : DownloadQueue.downloads.values()) if (title.equals(i.title)) return i;
        return null;
    }

    /** Runs the download service from the next start intent the app sent, as Android would. */
    static ServiceController<DlqwertServiceQw> runService() throws InterruptedException {
        Intent[] in = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (i.getComponent().getClassName().equals(DlqwertServiceQw.class.getName())) in[0] = i;
            }
            return in[0] != null;
        });
        return Robolectric.buildService(DlqwertServiceQw.class, in[0]).create().startCommand(0, 1);
    }

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /** Polls the condition while the main looper runs, for at most 20 s. */
    static void waitFor(BooleanSupplier c) throws InterruptedException {
        waitFor(c, 20000);
    }

    static void waitFor(BooleanSupplier c, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRun.idle(50);
            Thread.sleep(10);
        }
        AppRun.idle(50);
        assertTrue("timed out", c.getAsBoolean());
    }
}
