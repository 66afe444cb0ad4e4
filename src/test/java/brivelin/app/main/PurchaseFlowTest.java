package brivelin.app.main;

import static brivelin.app.main.AdsFlowTest.ADS;
import static brivelin.app.main.AdsFlowTest.REMOVE;
import static brivelin.app.main.AdsFlowTest.banners;
import static brivelin.app.main.AdsFlowTest.latestMessage;
import static brivelin.app.main.AdsFlowTest.startWithConfig;
import static brivelin.app.main.AdsFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remove-ads purchase screen and restore on the billing stand-in that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    @After
    public void clearBilling() {
        BillingClient.clearTestData();
    }

    private static MainActivity startWithAds(String remove) throws Exception {
        MainActivity main = startWithConfig("{" + ADS + "," + remove + "}",
                () -> banners(AdsFlowTest.current, com.facebook.ads.AdView.class) > 0);
        return main;
    }

    /** The main screen's "remove ads" text opens the purchase screen; returns it once shown. */
    private static PurchaseFragment openPurchaseScreen(MainActivity main) throws Exception {
        main.removeAdsText.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PurchaseFragment);
        return (PurchaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static String adsPref(MainActivity main) {
        return AppHelper.prefString(main, "sp_ads_remove", null);
    }

    @Test
    public void purchaseScreenShowsPricesAndBuyEndsUnpaid() throws Exception {
        BillingClient.addTestProduct("monthly", "subs", "$1.99");
        BillingClient.addTestProduct("lifetime", "inapp", "$24.99");
        MainActivity main = startWithAds(REMOVE);
        assertEquals("Upgrade Pro", main.removeAdsText.getText().toString());
        PurchaseFragment screen = openPurchaseScreen(main);
        waitFor(() -> screen.lifetimeButton.getText().toString().contains("$24.99")
                && screen.monthlyButton.getText().toString().contains("$1.99"));
        assertEquals("Monthly @ $1.99", screen.monthlyButton.getText().toString());
        assertEquals("Lifetime @ $24.99", screen.lifetimeButton.getText().toString());
        assertEquals("$1.99", screen.priceText.getText().toString());

        screen.monthlyButton.performClick();
        waitFor(() -> latestMessage().startsWith("Purchase Error"));
        assertEquals("Purchase Error: Error Code: 1", latestMessage());
        assertNotEquals("ph_ads_removed_ok", adsPref(main));
        assertEquals("Upgrade Pro", main.removeAdsText.getText().toString());
        assertEquals(1, banners(main, com.facebook.ads.AdView.class));
    }

    @Test
    public void restoreFindsNothingUnpaidThenTestPurchaseIsAcknowledgedAndRemovesAds() throws Exception {
        MainActivity main = startWithAds(REMOVE);
        PurchaseFragment screen = openPurchaseScreen(main);
        screen.getView().findViewById(R.id.app_pur_restore).performClick();
        waitFor(() -> latestMessage().startsWith("Restoration"));
        assertEquals("Restoration Error: Sorry, your purchase could not be restored at this time.", latestMessage());
        assertNull("the remove-ads pref is cleared", adsPref(main));

        BillingClient.addTestPurchase("lifetime", "inapp");
        screen.getView().findViewById(R.id.app_pur_restore).performClick();
        waitFor(() -> latestMessage().startsWith("Restoration Successful"));
        assertEquals("ph_ads_removed_ok", adsPref(main));
        assertTrue("the store holds the purchase acknowledged", storeAcknowledged("inapp"));

        // next start: the config's ads are not set up, no banner is requested
        MainActivity next = startWithConfig("{" + ADS + "," + REMOVE + "}",
                () -> "Manage Subs".equals(AdsFlowTest.current.removeAdsText.getText().toString()));
        AppRun.idle(500);
        assertEquals(0, banners(next, com.facebook.ads.AdView.class) + banners(next, com.google.android.gms.ads.AdView.class));
    }

    /** Asks the store (the billing stand-in, as any client would) whether its purchases are acknowledged. */
    private static boolean storeAcknowledged(String type) throws Exception {
        BillingClient client = BillingClient.newBuilder(AdsFlowTest.current).setListener((r, p) -> { }).build();
        List<Purchase> found = new ArrayList<>();
        boolean[] done = new boolean[1];
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (r, list) -> {
                    found.addAll(list);
                    done[0] = true;
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        waitFor(() -> done[0]);
        return found.size() == 1 && found.get(0).isAcknowledged();
    }

    @Test
    public void connectionErrorPurchaseNotAllowedAndManageSubscription() throws Exception {
        String notAllowed = REMOVE.replace("\"allow_purchase\":true", "\"allow_purchase\":false");
        MainActivity main = startWithAds(notAllowed);
        assertEquals("Restore", main.removeAdsText.getText().toString());
        BillingClient.setTestSetupResponseCode(3);
        main.removeAdsText.performClick();
        waitFor(() -> latestMessage().startsWith("BillingClient Error"));
        assertEquals("BillingClient Error: Please retry after a few seconds.", latestMessage());

        BillingClient.setTestSetupResponseCode(BillingClient.BillingResponseCode.OK);
        PurchaseFragment screen = openPurchaseScreen(main);
        screen.monthlyButton.performClick();
        assertEquals("Remove Ads: Sorry, purchase option not available at the moment", latestMessage());

        // "cancel/manage your subscription" closes the screen and opens the store's subscriptions page
        screen.getView().findViewById(R.id.app_pur_cancel).performClick();
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, sent.getAction());
        assertEquals("http://play.google.com/store/account/subscriptions", sent.getDataString());
        AppRun.idle(200);
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }
}
