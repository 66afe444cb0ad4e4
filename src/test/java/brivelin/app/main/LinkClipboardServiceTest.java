package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clipboard service started from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkClipboardServiceTest {

    @Test
    public void serviceRunsInForegroundAndItsTapOpensThePasteDialog() {
        AppRun.startMain(true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InstafbClipboardServiceQw.class.getName(), started.getComponent().getClassName());
        InstafbClipboardServiceQw service = Robolectric.buildService(InstafbClipboardServiceQw.class, started)
                .create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull("runs in the foreground", n);
        assertEquals(5678, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Tap to paste video URL to download.", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(InstafbFbDlDia.class.getName(), tap.getComponent().getClassName());
        InstafbFbDlDia dia = Robolectric.buildActivity(InstafbFbDlDia.class, tap).setup().get();
        assertNotNull(dia.findViewById(R.id.copy_link_edit));
        service.onDestroy();
    }
}
