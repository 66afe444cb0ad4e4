package brivelin.app.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash hands over to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToMainScreen() {
        MainActivity main = AppRun.startMain(true);
        assertNotNull(main.findViewById(R.id.main_act_toolbar));
        assertTrue(main.started);
    }
}
