package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.CompoundButton;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The service holds wake and Wi-Fi locks per `sp_wake_lock`; the main screen's switch and dialog change it. */
@RunWith(RobolectricTestRunner.class)
public class LanWakeLockTest {

    @After
    public void stopServer() {
        RemoteServiceState.stopServer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void serviceHoldsLocksUntilTheWakeLockDialogTurnsThemOff() throws Exception {
        MainActivity main = LanServerTest.mainOnWifi();
        ServiceController<HttpMyService> service = LanServerTest.startService(LanServerTest.openPanel(main));
        PowerManager.WakeLock wake = ShadowPowerManager.getLatestWakeLock();
        assertTrue("wake lock held (unset pref counts as on)", wake.isHeld());
        WifiManager.WifiLock wifiLock = service.get().wifiLock;
        assertTrue("Wi-Fi lock held", wifiLock.isHeld());

        // Back on the main screen the running service's switch shows; pressing it asks first.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.remote_active).getVisibility());
        CompoundButton sw = main.findViewById(R.id.wake_lock);
        assertTrue(sw.isChecked());
        sw.setPressed(true);
        sw.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn Off", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        assertFalse(sw.isChecked());

        Intent apply;
        do {
            apply = shadowOf(main).getNextStartedService();
            assertNotNull("service told", apply);
        } while (!HttpMyService.class.getName().equals(apply.getComponent().getClassName()));
        assertEquals("intent_wake_lock", apply.getStringExtra("intent_action"));
        service.withIntent(apply).startCommand(0, 2);
        assertFalse(wake.isHeld());
        assertFalse(wifiLock.isHeld());
    }
}
