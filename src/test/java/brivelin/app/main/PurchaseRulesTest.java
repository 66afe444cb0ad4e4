package brivelin.app.main;

import static brivelin.app.main.AdsFlowTest.ADS;
import static brivelin.app.main.AdsFlowTest.REMOVE;
import static brivelin.app.main.AdsFlowTest.banners;
import static brivelin.app.main.AdsFlowTest.latestMessage;
import static brivelin.app.main.AdsFlowTest.startWithConfig;
import static brivelin.app.main.AdsFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import brivelin.app.lee.browser.WvqwertActivityQw;
import com.android.billingclient.api.BillingClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Purchase rules: the purchase check at start and the daily download limit of pro qualities. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest {

    @After
    public void clearBilling() {
        BillingClient.clearTestData();
    }

    @Test
    public void removalPrefWithoutPurchaseIsClearedAtStartAndAdsReturn() throws Exception {
        // the pref says ads were removed, but the store holds no purchase
        AppHelper.prefString(org.robolectric.RuntimeEnvironment.getApplication(), "sp_ads_remove", "ph_ads_removed_ok");
        MainActivity main = startWithConfig("{" + ADS + "," + REMOVE + "}",
                () -> AppHelper.prefString(AdsFlowTest.current, "sp_ads_remove", null) == null);
        assertEquals(0, banners(main, com.facebook.ads.AdView.class));
        // the next start shows ads again
        MainActivity next = startWithConfig("{" + ADS + "," + REMOVE + "}",
                () -> banners(AdsFlowTest.current, com.facebook.ads.AdView.class) > 0);
        assertEquals("Upgrade Pro", next.removeAdsText.getText().toString());
    }

    @Test
    public void dailyLimitOfProQualitiesEndsWithPurchase() throws Exception {
        String remove = REMOVE.replace("\"allow_purchase\":true", "\"allow_purchase\":true,\"enforce_pro\":2");
        MainActivity main = startWithConfig("{" + ADS + "," + remove + "}",
                () -> banners(AdsFlowTest.current, com.facebook.ads.AdView.class) > 0);
        // the browser opened from the main screen's link input; its page asks the MYFBJS bridge
        ((EditText) main.findViewById(R.id.download_input_text)).setText("http://127.0.0.1:9/video");
        main.findViewById(R.id.download_input_go).performClick();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && !WvqwertActivityQw.class.getName().equals(next.getComponent().getClassName())) { }
        WvqwertActivityQw browser = Robolectric.buildActivity(WvqwertActivityQw.class, next).setup().get();
        JsBridge bridge = browser.tabsManager;
        assertFalse(bridge.restrict());
        // two downloads counted today (the count DownloadQueue keeps per download)
        AppHelper.updateDownloadCount(main);
        assertFalse(bridge.restrict());
        AppHelper.updateDownloadCount(main);
        assertTrue("limit of 2 reached", bridge.restrict());

        // a purchase restored on the purchase screen lifts the limit
        BillingClient.addTestPurchase("monthly", "subs");
        main.removeAdsText.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PurchaseFragment);
        PurchaseFragment screen = (PurchaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        screen.getView().findViewById(R.id.app_pur_restore).performClick();
        waitFor(() -> latestMessage().startsWith("Restoration Successful"));
        assertFalse(bridge.restrict());
    }
}
