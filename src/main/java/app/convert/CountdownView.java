/*
 * Shows a countdown panel with a title, an optional battery-optimisation notice, a timer and an
 * action button that stays hidden while the timer runs. The whole setup happens in the
 * constructor. It also starts the tick runnable, asks AdManager for a fullscreen ad and an ad in
 * the panel's container, and pads the panel by the insets stored on NewExoAct.
 */
package app.convert;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brivelin.app.main.ActionClickListener;
import brivelin.app.main.ActionRunnable;
import brivelin.app.main.AdManager;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;
import brivelin.app.main.RewardListener;
import brivelin.app.lee.dlqwert.OnClickHandler;

public final class CountdownView {

    public ActionRunnable tickRunnable;
    public androidx.appcompat.app.AlertDialog listener;
    public RewardListener adsView;
    public Button actionButton;
    public TextView timerText;
    public View timerContainer;
    public TextView batteryView;
    public TextView titleView;
    public int countdownSeconds;
    public View root;
    /**
     * The panel renders this as HTML. Setting it to null hides the notice view instead.
     */
    public static String BATTERY_WARNING = "<b>IMPORTANT:</b><br/> App may get killed and savings failed if the app goes to background. In order to be able to keep converting in the background, you may be required to turn off the BATTERY OPTIMIZATION feature in the settings:<br/><br/><b>Settings ➤ Battery ➤ Battery Optimisation ➤ HD Video Downloader ➤ Don't Optimise</b>";

    public CountdownView(final Activity activity, String title, View root, androidx.appcompat.app.AlertDialog listener) {
        super();
        // The countdown starts at 10 seconds. The runnable built on the next line receives this
        // object and is what reads it.
        this.countdownSeconds = 10;
        this.tickRunnable = new ActionRunnable(28, this);
        this.listener = listener;
        // A null root means the panel is looked up in the activity's own layout instead of a
        // supplied view.
        if (root == null) {
            root = activity.findViewById(R.id.hvid_countdown);
        }
        this.root = root;
        root.setFitsSystemWindows(true);
        this.root.setVisibility(View.VISIBLE);
        final View view = this.root.findViewById(R.id.extra_space);
        final int orientation = activity.getResources().getConfiguration().orientation;
        // The extra spacer shows only in portrait (orientation 1) when no dialog was passed. In
        // landscape, or inside a dialog, it collapses.
        if (this.listener == null && orientation == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        this.titleView = (TextView) this.root.findViewById(R.id.hvid_countdown_title);
        this.batteryView = (TextView) this.root.findViewById(R.id.hvid_countdown_battery_optimization);
        this.timerContainer = this.root.findViewById(R.id.hvid_countdown_timer_cont);
        this.timerText = (TextView) this.root.findViewById(R.id.hvid_countdown_timer);
        this.actionButton = (Button) this.root.findViewById(R.id.hvid_countdown_button);
        final Button btn = (Button) this.root.findViewById(R.id.hvid_battery_settings);
        btn.setOnClickListener(new ActionClickListener(activity, 1));
        this.actionButton.setOnClickListener(new OnClickHandler(8, this, activity));
        this.titleView.setText(title);
        final String batteryWarning = BATTERY_WARNING;
        if (batteryWarning != null) {
            this.batteryView.setText(Html.fromHtml(batteryWarning, 63));
        } else {
            this.batteryView.setVisibility(View.GONE);
        }
        // The timer is shown and the button hidden up front. Any later swap is left to the tick
        // runnable.
        this.timerContainer.setVisibility(View.VISIBLE);
        this.actionButton.setVisibility(View.GONE);
        // Running the tick once synchronously fills the timer text at once. The postDelayed call
        // then schedules the next tick one second later.
        this.tickRunnable.run();
        this.root.postDelayed(this.tickRunnable, 1000L);
        final AdManager instance = AdManager.instance;
        // Ads are requested only when AdManager.instance exists. Otherwise adsView stays null.
        if (instance != null) {
            instance.showFullscreen(activity);
            this.adsView = new RewardListener(this.root.findViewById(R.id.ads_container_layout), "rect");
            final AdManager instance2 = AdManager.instance;
            instance2.showOrdered(activity, this.adsView);
        }
        // The panel takes the padding values held in NewExoAct.listener, so it lines up with that
        // activity's insets.
        if (activity instanceof NewExoAct) {
            final View root2 = this.root;
            final int left = ((NewExoAct) activity).listener.left;
            final NewExoAct newExoAct = (NewExoAct) activity;
            final int top = newExoAct.listener.top;
            final int right = newExoAct.listener.right;
            final NewExoAct newExoAct2 = (NewExoAct) activity;
            root2.setPadding(left, top, right, newExoAct2.listener.bottom);
        }
    }
}
