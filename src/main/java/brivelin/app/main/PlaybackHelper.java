/*
 * Multi-purpose callback whose behaviour depends on kind and on which constructor ran; state and
 * context hold different types per use, and each method casts them to what it expects. For the
 * player activity it builds media actions, toggles playback and drives a self-rescheduling
 * progress tick. It also hands HTTP requests to one of two thread pools, launches a billing flow
 * or forwards product details to a purchase screen, records ad SDK initialization, and finishes a
 * dialog activity after an activity result. Passing state or context of the wrong type fails with
 * a ClassCastException.
 */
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.exoplayer.ExoPlayer;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.inmobi.sdk.SdkInitializationListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PlaybackHelper implements SdkInitializationListener, HttpHandler, ActivityResultCallback, ProductDetailsResponseListener {
    /**
     * In onProductDetailsResponse, 1 forwards the result to a purchase fragment and any other
     * value launches billing; the activity constructor sets 7.
     */
    public final int kind;
    public Object state;
    public Object context;

    public PlaybackHelper(NewExoAct activity) {
        this.kind = 7;
        // This is the progress tick that updateProgress removes from the player view and reposts.
        this.state = new ActionRunnable(0, this);
        this.context = activity;
    }

    @Override
    public void handle(HttpExchange request) {
        // The exchange URI is reparsed as an Android Uri so its query parameters can be read.
        Uri uri = Uri.parse(request.getRequestURI().toString());
        boolean imagePriority = "rv_image_not_priority".equals(uri.getQueryParameter("priority"));
        // Each pool runs at most 50 threads. Once its active count reaches the cap, the
        // request is refused with 400 and not queued.
        int maxThreads = 50;
        // Requests with priority=rv_image_not_priority go to the second pool, and all others go to
        // the first.
        java.util.concurrent.Executor executor = imagePriority ? AppHelper.getPool2Executor() : AppHelper.getPool1Executor();
        // The cast requires the pool helpers to return a ThreadPoolExecutor. For example, with 50
        // tasks already active, the 51st request gets the 400 reply at once.
        if (((java.util.concurrent.ThreadPoolExecutor) executor).getActiveCount() >= maxThreads) {
            HttpFileServer.respondWithBytes(request, 400, "Error: MAX_THREAD_POOL_SIZE_REACHED", "text/plain");
        } else {
            // The exchange and its parsed Uri go to a DispatchRunnable with code 3, which runs on
            // the chosen pool.
            executor.execute(new DispatchRunnable(this, request, uri, 3, false));
        }
    }

    /**
     * Returns Previous followed by exactly one of Pause or Play, picked by whether the player is
     * playing now, so the list always has two entries.
     */
    public ArrayList buildMediaActions() {
        NewExoAct activity = (NewExoAct) context;
        // On Android 12 and later one extra flag bit is OR-ed in; earlier versions use the single
        // base flag.
        int intentFlags = AppHelper.isAndroid12OrLater() ? 67108864 | 134217728 : 134217728;
        ArrayList actions = new ArrayList();
        Icon prevIcon = Icon.createWithResource(activity, R.drawable.papp_ic_action_prev);
        Icon playIcon = Icon.createWithResource(activity, R.drawable.paap_ic_action_play);
        Icon pauseIcon = Icon.createWithResource(activity, R.drawable.paap_ic_action_pause);
        Intent prevIntent = new Intent("prev");
        // setPackage limits each broadcast to receivers in this package.
        prevIntent.setPackage("brivelin.app.lee");
        Intent playIntent = new Intent("play");
        playIntent.setPackage("brivelin.app.lee");
        Intent pauseIntent = new Intent("pause");
        pauseIntent.setPackage("brivelin.app.lee");
        PendingIntent prevPending = PendingIntent.getBroadcast(activity, 1, prevIntent, intentFlags);
        PendingIntent playPending = PendingIntent.getBroadcast(activity, 2, playIntent, intentFlags);
        PendingIntent pausePending = PendingIntent.getBroadcast(activity, 3, pauseIntent, intentFlags);
        RemoteAction prevAction = new RemoteAction(prevIcon, "Previous", "Previous", prevPending);
        RemoteAction playAction = new RemoteAction(playIcon, "Play", "Play", playPending);
        RemoteAction pauseAction = new RemoteAction(pauseIcon, "Pause", "Pause", pausePending);
        actions.add(prevAction);
        // The player is read directly here, so it must be non-null when this is called.
        if (activity.player.isPlaying()) {
            actions.add(pauseAction);
        } else {
            actions.add(playAction);
        }
        return actions;
    }

    /**
     * A selected view gets the accent oval. An unselected view gets the theme's borderless
     * selectable background, resolved from the attribute to a resource id.
     */
    public void setSelectedBackground(View view, boolean selected) {
        Context activity = (NewExoAct) context;
        if (selected) {
            view.setBackground(activity.getDrawable(R.drawable.papp_oval_accent));
        } else {
            TypedValue outValue = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            view.setBackgroundResource(outValue.resourceId);
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        switch (kind) {
        case 1: {
            Activity activity = (Activity) context;
            PurchaseFragment fragment = (PurchaseFragment) state;
            // Nothing is posted once the activity is gone; otherwise the fragment receives the
            // result through runOnUiThread.
            if (AppHelper.isActivityGone(activity)) {
                return;
            }
            activity.runOnUiThread(new DispatchRunnable(0, result, productDetails, fragment));
            break;
        }
        default: {
            // Any response code other than 0, or an empty list, ends here without launching
            // anything; only the first product is used.
            if (result.getResponseCode() != 0 || productDetails.isEmpty()) {
                return;
            }
            ProductDetails details = (ProductDetails) productDetails.get(0);
            BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
            builder.setProductDetails(details);
            // The one-time offer token is set first, and for a subscription each offer token then
            // overwrites it.
            if (details.getOneTimePurchaseOfferDetails() != null) {
                String token = details.getOneTimePurchaseOfferDetails().getOfferToken();
                if (token != null) {
                    builder.setOfferToken(token);
                }
            }
            if (details.getProductType().equals("subs")) {
                List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                if (offers != null) {
                    // For subscriptions the last offer's token wins.
                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                        builder.setOfferToken(offer.getOfferToken());
                    }
                }
            }
            ArrayList paramsList = new ArrayList();
            paramsList.add(builder.build());
            // The flow starts on the activity held in state, through the billing client of the
            // PurchaseManager held in context.
            BillingFlowParams launchParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
            ((PurchaseManager) context).billingClient.launchBillingFlow((Activity) state, launchParams);
            break;
        }
        }
    }

    /**
     * When playing, this pauses and sets pipRequested. When not playing, it clears pipRequested
     * and re-prepares if flags is above 1. It then rewinds an ended player without starting it, or
     * otherwise resumes.
     */
    public void togglePlayback() {
        NewExoAct activity = (NewExoAct) context;
        ExoPlayer player = activity.player;
        if (player == null) {
            return;
        }
        boolean isPlaying = player != null && player.isPlaying();
        if (isPlaying) {
            activity.pipRequested = true;
            player.setPlayWhenReady(false);
        } else {
            activity.pipRequested = false;
            if (activity.flags > 1) {
                activity.player.prepare();
            }
            // playback ended: rewind instead of resuming
            if (player.getPlaybackState() == 4) {
                player.seekTo(0);
                return;
            }
            player.setPlayWhenReady(true);
        }
    }

    public void updateProgress(boolean scheduleNext) {
        // state holds the ActionRunnable made by the activity constructor; removing it before
        // every repost keeps at most one tick pending.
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
        // While the user drags the seek bar, nothing is updated unless updateWhileSeeking is set.
        if (isTouching && !activity.updateWhileSeeking) {
            return;
        }
        ExoPlayer player = activity.player;
        long position = 0L;
        long duration = 0L;
        if (player != null) {
            position = player.getCurrentPosition();
            duration = player.getDuration();
        }
        // This is the share of the media played: for example, 30,000 ms of 120,000 ms gives 0.25.
        float progress = ((float) position) / ((float) duration * 1.0f);
        if (!seek.touching && activity.gestureHandler.tapCount < 1) {
            seek.currentTimeText.setText(AppHelper.formatElapsedTime(builder, formatter, position));
        }
        seek.totalTimeText.setText(AppHelper.formatElapsedTime(builder, formatter, duration));
        // The handle width follows progress: a trackWidth of 400 at 0.25 gives a width of 100.
        int handleWidth = Math.round(seek.trackWidth * progress);
        ViewGroup.LayoutParams params = seekHandle.getLayoutParams();
        params.width = handleWidth;
        seekHandle.setLayoutParams(params);
        if (!seek.touching && activity.gestureHandler.tapCount < 1) {
            float translation = seek.trackWidth * progress;
            // The drag view sits at minX plus the played share of the track width.
            activity.dragView.setX(seek.minX + translation);
        }
        // Any pending tick is removed first, even when no new one will be posted.
        activity.playerView.removeCallbacks(runnable);
        if (!scheduleNext) {
            return;
        }
        // A null player counts as state 1, so the loop stops; state 4 stops it too.
        int state = player == null ? 1 : player.getPlaybackState();
        if (state == 1 || state == 4) {
            return;
        }
        boolean playing = player.getPlayWhenReady();
        long delay = 1000;
        // align the next tick to the next whole second of playback
        if (playing && state == 3) {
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
        // isShowing ends true on success, or on failure when the JSON config in context sets
        // ignore_init_success; otherwise it keeps its earlier value.
        InterstitialAdState adState = (InterstitialAdState) state;
        if (error != null) {
            Log.e("AdsInmobi", "InMobi Init failed -" + error.getMessage());
        } else {
            adState.isShowing = true;
        }
        boolean ignoreFailure = ((JSONObject) context).optBoolean("ignore_init_success", false);
        if (!adState.isShowing && ignoreFailure) {
            adState.isShowing = true;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // The dialog activity in state is finished first, then a long toast shows the usable space
        // on the volume holding the path string in context.
        ActivityResult callbackResult = (ActivityResult) result;
        Activity activity = (InstafbFbDlDia) state;
        activity.finish();
        Toast.makeText(activity, "Storage available " + Formatter.formatFileSize(activity, new File((String) context).getUsableSpace()), 1).show();
    }

    /**
     * Callers choose kind and pass a state and context of the types that the matching method casts
     * to.
     */
    public PlaybackHelper(int kind, Object state, Object context) {
        this.kind = kind;
        this.state = state;
        this.context = context;
    }

    /**
     * Here the first argument becomes context and the second becomes state.
     */
    public PlaybackHelper(Object context, Object request, int kind, boolean ignored) {
        this.kind = kind;
        this.context = context;
        this.state = request;
    }

    /**
     * state and context stay null, so any method that dereferences them fails with this
     * constructor.
     */
    public PlaybackHelper(int kind) {
        this.kind = kind;
    }
}
