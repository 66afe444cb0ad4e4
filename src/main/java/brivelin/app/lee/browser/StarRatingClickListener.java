/*
 * Handles a tap on one star of a rating row. Stars 0 through rating are painted filled in the
 * accent color, and the rest up to starCount are outlined in the theme's secondary text color. It
 * then shows either the low-rating text or the two high-rating views.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

public final class StarRatingClickListener implements View.OnClickListener {
    public final int starCount;
    public final LinearLayout starContainer;
    public final int rating;
    public final Activity activity;
    public final TextView lowRatingText;
    public final View highRatingView;
    public final View highRatingExtraView;

    public StarRatingClickListener(int starCount, LinearLayout starContainer, int rating, Activity activity, TextView lowRatingText, View highRatingView, View highRatingExtraView) {
        this.starCount = starCount;
        this.starContainer = starContainer;
        this.rating = rating;
        this.activity = activity;
        this.lowRatingText = lowRatingText;
        this.highRatingView = highRatingView;
        this.highRatingExtraView = highRatingExtraView;
    }

    @Override
    public final void onClick(View view) {
        int i;
        // The container's first starCount children must be ImageViews; getChildAt returns null
        // past the end, which would throw here.
        for (i = 0; i < this.starCount; i++) {
            ImageView imageView = (ImageView) this.starContainer.getChildAt(i);
            Activity activity = this.activity;
            // rating is a zero-based index, so with rating 2 the stars at 0, 1 and 2 are filled
            // and the rest are outlined.
            if (i <= this.rating) {
                imageView.setImageResource(R.drawable.star_24px);
                imageView.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.colorAccent)));
            } else {
                imageView.setImageResource(R.drawable.star_24px_nf);
                // The theme attribute is resolved to a color resource id first, so the outline
                // color follows the current theme.
                int id = AppHelper.resolveThemeAttribute(activity, android.R.attr.textColorSecondary);
                imageView.setImageTintList(ColorStateList.valueOf(activity.getColor(id)));
            }
        }
        View view2 = this.highRatingExtraView;
        View view3 = this.highRatingView;
        View childAt = this.lowRatingText;
        // Indexes 0 to 2 mean one to three filled stars; tapping the fourth star (rating 3) or
        // higher shows the high-rating views instead.
        if (this.rating <= 2) {
            childAt.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            return;
        }
        childAt.setVisibility(View.GONE);
        view3.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
    }
}
