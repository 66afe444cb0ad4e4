package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** RemoteDia's pairing and permission screens, and the pairing rules' error paths. */
@RunWith(RobolectricTestRunner.class)
public class LanScreensTest {

    @After
    public void stopServer() {
        RemoteServiceState.stopServer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void permissionCheckReturnsToMainWhichReopensThePanel() throws Exception {
        MainActivity main = LanServerTest.mainOnWifi(false);
        main.findViewById(R.id.btn_desktop).performClick();
        // Back from the permission prompt the main screen opens the pre-check screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // The prompt closed, the main window has the focus again.
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(
                main.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        AppRun.idle(300);
        ShadowActivity.IntentForResult check;
        do {
            check = shadowOf(main).getNextStartedActivityForResult();
            assertNotNull("pre-check started", check);
        } while (check.requestCode != 1823); // the permission prompt comes first
        assertEquals(1823, check.requestCode);
        assertEquals("intent_perm", check.intent.getStringExtra("intent_which"));
        assertEquals("intent_perm_media", check.intent.getStringExtra("intent_perm_type"));

        ActivityController<RemoteDia> perm = Robolectric.buildActivity(RemoteDia.class, check.intent).setup();
        assertNotNull(perm.get().findViewById(R.id.perm_btn));
        assertFalse(perm.get().isFinishing());
        LanServerTest.grantMedia();
        perm.pause().resume();
        AppRun.idle(300);
        assertTrue(perm.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(perm.get()).getResultCode());

        shadowOf(main).receiveResult(check.intent, Activity.RESULT_OK, null);
        Intent panel = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteDia.class.getName(), panel.getComponent().getClassName());
        assertEquals("remote_transfer", panel.getStringExtra("intent_which"));
        assertEquals("HomeNet", panel.getStringExtra("remote_wifi_ssid"));
    }

    @Test
    public void panelButtonsOpenTutorialAndWifiPanel() throws Exception {
        RemoteDia dia = LanServerTest.openPanel(LanServerTest.mainOnWifi());
        // On a Wi-Fi network the hotspot way and its warning are hidden.
        assertEquals(View.GONE, dia.findViewById(R.id.remote_nearby_hotspot).getVisibility());
        assertEquals(View.GONE, dia.findViewById(R.id.remote_transfer_warn).getVisibility());
        dia.findViewById(R.id.connect_tutorial).performClick();
        assertEquals("https://tutorial.example/desktop", shadowOf(dia).getNextStartedActivity().getDataString());
        dia.findViewById(R.id.remote_nearby_wifi).performClick();
        assertEquals("android.settings.panel.action.WIFI", shadowOf(dia).getNextStartedActivity().getAction());
        dia.findViewById(R.id.remote_nearby_hotspot).performClick();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(dia).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanWithoutServiceOrWithBadValueQueuesNothing() throws Exception {
        RemoteDia dia = LanServerTest.openPanel(LanServerTest.mainOnWifi());
        new QrScanListener(dia).onSuccess(LanTransferTest.scanned("!!not base64!!"));
        Intent alert = shadowOf(dia).getNextStartedActivity();
        assertEquals("simple_alert", alert.getStringExtra("intent_which"));
        assertTrue(alert.getStringExtra("simple_alert_msg").startsWith("Remote Service is no longer running"));

        // The alert screen shows its message; OK closes it.
        RemoteDia shown = Robolectric.buildActivity(RemoteDia.class, alert).setup().get();
        assertTrue(shown.dialog.isShowing());
        shown.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        assertTrue(shown.isFinishing());

        LanServerTest.startService(dia);
        new QrScanListener(dia).onSuccess(LanTransferTest.scanned("!!not base64!!"));
        assertTrue(RemoteServiceState.instance.queue.isEmpty());
        assertFalse(dia.isFinishing());
    }
}
