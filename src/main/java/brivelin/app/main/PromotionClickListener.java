package brivelin.app.main;

import android.view.View;

/**
 * Tap on the promotion strip of the main screen: opens the promoted app's url and stores the
 * promotion id, so the same promotion is not shown again; with click_gone the strip hides at once.
 */
public final class PromotionClickListener implements View.OnClickListener {
    public final String url;
    public final MainActivity activity;
    public final int promotionId;
    public final boolean clickGone;
    public final View strip;

    public PromotionClickListener(String url, MainActivity activity, int promotionId, boolean clickGone, View strip) {
        this.url = url;
        this.activity = activity;
        this.promotionId = promotionId;
        this.clickGone = clickGone;
        this.strip = strip;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.prefInt(activity, "promotion_sid", promotionId);
        if (clickGone) {
            strip.setVisibility(View.GONE);
        }
        AppHelper.openUrl(activity, url);
    }
}
