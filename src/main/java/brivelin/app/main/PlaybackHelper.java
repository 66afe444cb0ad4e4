package brivelin.app.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.internal.play_billing.zzco;
import com.inmobi.sdk.SdkInitializationListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import billing.BillingResult;
import billing.OfferDetails;
import billing.ProductDetails;
import billing.ProductFilter;
import billing.ProductParams;
import callback.CallbackResult;
import callback.ProgressCallback;
import collect.ImmutableFactory;
import collect.ProductList;
import comparators.ComparatorBuilder;
import compat.PurchaseListener;
import diagnostics.BillingLogger;
import handler.PlaybackCallback;
import logging.ErrorLogger;
import params.BillingRequestParams;
import player.PlayerController;
import server.WebRequest;

/**
 * A multi-purpose callback. kind picks the behaviour, and state and context hold different types
 * for each kind, so the casts below depend on the constructor used.
 */
public final class PlaybackHelper implements SdkInitializationListener, PlaybackCallback, ProgressCallback {
    public final int kind;
    public Object state;
    public Object context;

    /**
     * kind 7 is the player setup. state is the periodic progress runnable that updateProgress
     * posts again.
     */
    public PlaybackHelper(NewExoAct activity) {
        this.kind = 7;
        this.state = new ActionRunnable(0, this);
        this.context = activity;
    }

    @Override
    public void handleRequest(WebRequest request) {
        Uri uri = Uri.parse(request.getUrl().toString());
        boolean imagePriority = "rv_image_not_priority".equals(uri.getQueryParameter("priority"));
        // The low-priority image pool has a lower cap. Once its active count reaches the cap, the
        // request is refused with 400 and not queued.
        int maxThreads = imagePriority ? 50 : 150;
        java.util.concurrent.Executor executor = imagePriority ? AppHelper.getPool2Executor() : AppHelper.getPool1Executor();
        if (((java.util.concurrent.ThreadPoolExecutor) executor).getActiveCount() >= maxThreads) {
            HttpFileServer.respondWithBytes(request, 400, "Error: MAX_THREAD_POOL_SIZE_REACHED", "text/plain");
        } else {
            executor.execute(new DispatchRunnable(this, request, uri, 3, false));
        }
    }

    public ArrayList buildMediaActions() {
        NewExoAct activity = (NewExoAct) context;
        // The flags are FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on Android 12 and later, where a
        // mutability flag is required.
        int intentFlags = AppHelper.isAndroid12OrLater() ? 67108864 | 134217728 : 134217728;
        ArrayList actions = new ArrayList();
        Icon prevIcon = Icon.createWithResource(activity, R.drawable.papp_ic_action_prev);
        Icon playIcon = Icon.createWithResource(activity, R.drawable.paap_ic_action_play);
        Icon pauseIcon = Icon.createWithResource(activity, R.drawable.paap_ic_action_pause);
        Intent prevIntent = new Intent("prev");
        prevIntent.setPackage("brivelin.app.lee");
        Intent playIntent = new Intent("play");
        playIntent.setPackage("brivelin.app.lee");
        Intent pauseIntent = new Intent("pause");
        pauseIntent.setPackage("brivelin.app.lee");
        // Each action needs its own request code, or the three PendingIntents with the same flags
        // could overwrite each other.
        PendingIntent prevPending = PendingIntent.getBroadcast(activity, 1, prevIntent, intentFlags);
        PendingIntent playPending = PendingIntent.getBroadcast(activity, 2, playIntent, intentFlags);
        PendingIntent pausePending = PendingIntent.getBroadcast(activity, 3, pauseIntent, intentFlags);
        RemoteAction prevAction = com.facebook.ads.internal.dynamicloading.b_2.a(prevIcon, prevPending);
        RemoteAction playAction = com.facebook.ads.internal.dynamicloading.b_2.c(playIcon, playPending);
        RemoteAction pauseAction = com.facebook.ads.internal.dynamicloading.b_2.d(pauseIcon, pausePending);
        actions.add(prevAction);
        // Only one of play or pause is shown, based on the current state. The list must be rebuilt
        // when playback changes.
        if (activity.player.isPlaying()) {
            actions.add(pauseAction);
        } else {
            actions.add(playAction);
        }
        return actions;
    }

    public void setSelectedBackground(View view, boolean selected) {
        Context activity = (NewExoAct) context;
        if (selected) {
            view.setBackground(activity.getDrawable(R.drawable.papp_oval_accent));
        } else {
            TypedValue outValue = new TypedValue();
            // Restores the theme's borderless ripple for the unselected state.
            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            view.setBackgroundResource(outValue.resourceId);
        }
    }

    public void launchBillingFlow(BillingResult result, ArrayList productDetails) {
        switch (kind) {
        case 1: {
            Activity activity = (Activity) context;
            PurchaseFragment fragment = (PurchaseFragment) state;
            // Results that arrive after the activity has gone are dropped.
            if (AppHelper.isActivityGone(activity)) {
                return;
            }
            activity.runOnUiThread(new DispatchRunnable(0, result, productDetails, fragment));
            break;
        }
        default: {
            // This needs a success code of 0 and at least one product. Only the first product is
            // bought.
            if (result.responseCode != 0 || productDetails.isEmpty()) {
                return;
            }
            ProductDetails details = (ProductDetails) productDetails.get(0);
            com.google.android.gms.internal.play_billing.a_2 builder = new com.google.android.gms.internal.play_billing.a_2();
            builder.a = details;
            if (details.getOneTimeOfferDetails() != null) {
                details.getOneTimeOfferDetails().getClass();
                String token = details.getOneTimeOfferDetails().offerToken;
                if (token != null) {
                    builder.b = token;
                }
            }
            if (details.productType.equals("subs")) {
                ArrayList offers = details.subscriptionOffers;
                if (offers != null) {
                    int size = offers.size();
                    int index = 0;
                    // For subscriptions the last offer's token wins. Any empty token stops the
                    // whole purchase.
                    while (index < size) {
                        Object item = offers.get(index);
                        index++;
                        OfferDetails offer = (OfferDetails) item;
                        offer.pricingPhases.getClass();
                        String offerToken = offer.offerToken;
                        if (TextUtils.isEmpty(offerToken)) {
                            BillingLogger.warn("offerToken can not be empty");
                            return;
                        }
                        builder.b = offerToken;
                    }
                }
            }
            if ((ProductDetails) builder.a == null) {
                ErrorLogger.error("ProductDetails is required for constructing ProductDetailsParams.");
                return;
            }
            if (((ProductDetails) builder.a).subscriptionOffers != null && (String) builder.b == null) {
                ErrorLogger.error("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                return;
            }
            ProductList params = ImmutableFactory.of(new ProductParams(builder));
            ArrayList paramsList = new ArrayList(params);
            boolean empty = paramsList.isEmpty();
            if (!empty) {
                paramsList.forEach(new ProductFilter());
            } else {
                BillingLogger.warn("Details of the products must be provided.");
                return;
            }
            BillingRequestParams launchParams = new BillingRequestParams(2, (byte) 0);
            launchParams.hasPackageName = !empty && !((ProductParams) paramsList.get(0)).productDetails.json.optString("packageName").isEmpty();
            // Both values are constant false here, so this check never returns.
            boolean deprecatedReplace = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
            boolean emptyToken = TextUtils.isEmpty(null);
            if (deprecatedReplace & (!emptyToken)) {
                BillingLogger.warn("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                return;
            }
            launchParams.comparator = new ComparatorBuilder(11);
            launchParams.extraItems = new ArrayList();
            launchParams.ready = true;
            launchParams.productParamsList = zzco.q(paramsList);
            ((PurchaseManager) context).billingClient.launchBillingFlow((PurchaseListener) state, launchParams);
            break;
        }
        }
    }

    public void togglePlayback() {
        NewExoAct activity = (NewExoAct) context;
        PlayerController player = activity.player;
        if (player == null) {
            return;
        }
        // player is known to be non-null here.
        boolean isPlaying = player != null && player.isPlaying();
        if (isPlaying) {
            activity.pipRequested = true;
            player.setPlayWhenReady(false);
        } else {
            activity.pipRequested = false;
            // The player is prepared again only when flags is above 1.
            if (activity.flags > 1) {
                activity.player.prepare();
            }
            // playback ended: rewind instead of resuming
            if (player.getPlaybackState() == 4) {
                player.seekToStart();
                return;
            }
            player.setPlayWhenReady(true);
        }
    }

    public void updateProgress(boolean scheduleNext) {
        ActionRunnable runnable = (ActionRunnable) state;
        NewExoAct activity = (NewExoAct) context;
        java.util.Formatter formatter = activity.formatter;
        StringBuilder builder = activity.formatBuilder;
        if (activity.playerView == null) {
            return;
        }
        SeekBarTouchListener seek = activity.seekController;
        boolean isTouching = seek.touching;
        View seekHandle = seek.seekHandle;
        if (isTouching && !activity.updateWhileSeeking) {
            return;
        }
        PlayerController player = activity.player;
        long position = 0L;
        long duration = 0L;
        if (player != null) {
            position = player.getCurrentPosition();
            duration = player.getDuration();
        }
        // A duration of 0 gives NaN or Infinity. Math.round then gives 0 or Integer.MAX_VALUE as
        // the width.
        float progress = ((float) position) / ((float) duration * 1.0f);
        if (!seek.touching && activity.gestureHandler.tapCount < 1) {
            seek.currentTimeText.setText(AppHelper.formatElapsedTime(builder, formatter, position));
        }
        seek.totalTimeText.setText(AppHelper.formatElapsedTime(builder, formatter, duration));
        int handleWidth = Math.round(seek.trackWidth * progress);
        ViewGroup.LayoutParams params = seekHandle.getLayoutParams();
        params.width = handleWidth;
        seekHandle.setLayoutParams(params);
        if (!seek.touching && activity.gestureHandler.tapCount < 1) {
            float translation = seek.trackWidth * progress;
            activity.dragView.setX(seek.minX + translation);
        }
        // Drops any pending tick first so ticks never pile up.
        activity.playerView.removeCallbacks(runnable);
        if (!scheduleNext) {
            return;
        }
        int state = player == null ? 1 : player.getPlaybackState();
        // States 1 and 4 are idle and ended, so no further ticks are scheduled.
        if (state == 1 || state == 4) {
            return;
        }
        boolean playing = player.getPlayWhenReady();
        long delay = 1000;
        // align the next tick to the next whole second of playback
        if (playing && state == 3) {
            // Example: position 12850 gives a delay of 150, which is under 200, so the delay
            // becomes 1150 and one near-duplicate tick is skipped.
            long remainder = position % 1000;
            delay = 1000L - remainder;
            if (delay < 200L) {
                delay = 2000L - remainder;
            }
        }
        activity.playerView.postDelayed(runnable, delay);
    }

    @Override
    public void onInitializationComplete(Error error) {
        InterstitialAdState adState = (InterstitialAdState) state;
        if (error != null) {
            Log.e("AdsInmobi", "InMobi Init failed -" + error.getMessage());
        } else {
            adState.isShowing = true;
        }
        // The ignore_init_success option marks the ad state ready even when init failed.
        boolean ignoreFailure = ((JSONObject) context).optBoolean("ignore_init_success", false);
        if (!adState.isShowing && ignoreFailure) {
            adState.isShowing = true;
        }
    }

    @Override
    public void onResult(Object result) {
        CallbackResult callbackResult = (CallbackResult) result;
        Activity activity = (InstafbFbDlDia) state;
        activity.finish();
        // Reports the free space on the volume holding the path in context.
        Toast.makeText(activity, "Storage available " + Formatter.formatFileSize(activity, new File((String) context).getUsableSpace()), 1).show();
    }

    public PlaybackHelper(int kind, Object state, Object context) {
        this.kind = kind;
        this.state = state;
        this.context = context;
    }

    /**
     * The boolean only picks this overload and is not stored.
     */
    public PlaybackHelper(Object context, Object request, int kind, boolean ignored) {
        this.kind = kind;
        this.context = context;
        this.state = request;
    }

    public PlaybackHelper(int kind) {
        this.kind = kind;
    }
}
