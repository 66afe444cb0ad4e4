/*
 * Plays one local media file, audio or video, full screen with ExoPlayer. It adds tap and drag
 * seeking, a custom seek bar, a pinch-zoom surface, picture-in-picture and buttons that share the
 * file, show its info or start conversion jobs. launch passes the file path, plus an optional
 * content Uri, in the Intent; onCreate resolves the MIME type, builds the player and wires each
 * view to helper objects that hold this activity and read its public fields. Control clicks are
 * routed by view id through btn_click_controller. onPause pauses playback unless in PiP, onResume
 * reschedules controlsRunnable, and onDestroy releases everything in a fixed order.
 */
package brivelin.app.main;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.otaliastudios.zoom.ZoomSurfaceView;

import app.convert.ConvertFragment;
import app.convert.CountdownView;
import app.convert.MediaUtils;
import billing.tasks.ServiceResponse;
import receiver.RemoteActionReceiver;
import app.files.FileUtils;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * A fullscreen activity to play audio or video.
 */
public class NewExoAct extends AppCompatActivity {
    /**
     * Data Uri from the launching Intent; when non-null it is what gets played and shared, in
     * place of a FileProvider Uri built from mediaFile.
     */
    public Uri mediaUri;
    /**
     * Raw list that onDestroy casts element by element to AlertDialog, so anything added here must
     * be an AlertDialog or teardown throws ClassCastException.
     */
    public final ArrayList dialogs = new ArrayList<>();
    /**
     * videoWidth and videoHeight drive the aspect ratio chosen in buildPipParams; equal values,
     * including both still 0, give a 1:1 window.
     */
    public int flags = 0, videoWidth, videoHeight;
    public View dragView;
    public View bld;
    public ExoSeekTouchListener gestureHandler;
    public SeekBarTouchListener seekController;
    public PlaybackHelper controlsHelper;
    public PlaybackHelper receiverHolder;
    public View pipButton;
    public View editContainer;
    /**
     * formatter writes into formatBuilder, so text produced through formatter accumulates in this
     * same builder.
     */
    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    public PlaybackHelper seekRunnableHolder;
    /**
     * Kept as one instance so pausePlayback, scheduleHide and onDestroy can cancel its pending
     * posts with removeCallbacks; its argument 1 distinguishes it from the PlayerLayoutTask built
     * with 0 in onConfigurationChanged.
     */
    public final PlayerLayoutTask controlsRunnable = new PlayerLayoutTask(this, 1);
    // Media
    public File mediaFile;
    /**
     * Derived from the file extension in onCreate and left null when there is no extension or no
     * known mapping; used as the share type and to decide isAudio.
     */
    public String mimeType;
    public ExoPlayer player;
    public PlayerView playerView;
    public ImageButton playButton, prevButton;
    /**
     * Always assigned at the end of onCreate; while it is non-null the full-screen button only
     * shows the pan and zoom hint dialog.
     */
    public ZoomState zoomController;
    public ProgressBar loadingBar;
    /**
     * True only when mimeType starts with "audio"; stays false when mimeType is null.
     */
    public boolean isAudio;

    // ConvertFragment reference for back press dismissal
    public ConvertFragment sheetFragment;
    /**
     * When non-null, onBackPressed hands the back press to this view and goes no further.
     */
    public CountdownView overlayController;
    public boolean pipRequested;
    public boolean previewSeekDisabled, updateWhileSeeking;
    // The window insets, stored by the ServiceResponse insets listener.
    public Insets listener;

    /**
     * Creates the player and applies its audio attributes.
     */
    public static ExoPlayer buildPlayer(Context context) {
        // Renderers are built on the application context so the factory does not hold the
        // activity; decoder fallback lets playback try another decoder when the first one fails to
        // initialise.
        DefaultRenderersFactory rendererSetup = new DefaultRenderersFactory(context.getApplicationContext());
        // Forces asynchronous MediaCodec buffer queueing regardless of the library's default
        // choice for this API level.
        rendererSetup.forceEnableMediaCodecAsynchronousQueueing();
        rendererSetup.setEnableDecoderFallback(true);
        ExoPlayer player = new ExoPlayer.Builder(context, rendererSetup).build();
        // Content type 3 is movie; the player also handles audio focus.
        AudioAttributes audioSettings = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
        player.setAudioAttributes(audioSettings, true);
        return player;
    }

    /**
     * file must be non-null because its absolute path is read unconditionally; setting a new
     * random value on the shared loading LiveData notifies any observer registered by an earlier
     * onCreate.
     */
    public static void launch(Context context, File file, Uri uri) {
        DownloadViewModel.shared.loading.setValue(Math.random());
        Intent intent = new Intent(context, NewExoAct.class);
        intent.putExtra("intent_file", file.getAbsolutePath());
        // With CLEAR_TOP, an instance already in the task has the activities above it removed
        // instead of a second player being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
    }

    // === PiP Helpers ===

    public final PictureInPictureParams buildPipParams(ArrayList actions) {
        // Only three ratios are produced, never the exact video size: 1920x1080 gives 16:9,
        // 720x1280 gives 9:16, and equal sides give 1:1.
        int height = videoHeight, width = videoWidth;
        int num = 1, denom = 1;
        if (height != width) {
            denom = 16;
            if (height > width) {
                // Portrait video: 9:16
                num = 9;
            } else {
                // Landscape video: 16:9
                num = 16;
                denom = 9;
            }
        }
        android.util.Rational ratio = new android.util.Rational(num, denom);
        // The hint is the player view's on-screen visible rectangle, so the PiP transition
        // animates from where the video currently sits.
        android.graphics.Rect sourceHint = new android.graphics.Rect();
        playerView.getGlobalVisibleRect(sourceHint);
        // actions may be null when enterPip has no receiverHolder; it is passed on to setActions
        // as is.
        return new PictureInPictureParams.Builder()
                .setAspectRatio(ratio)
                .setActions(actions)
                .setSourceRectHint(sourceHint)
                .build();
    }

    // === Controls Overlay ===

    public void btn_click_controller(View v) {
        // Dispatches control clicks by view id; every id except back also restarts the controls
        // hide timer.
        int id = v.getId();
        // Restart the 4s auto-hide timer on any control interaction (skip back button as it exits)
        if (id != R.id.papp_id_exo_btn_back) {
            ExoSeekTouchListener touchListener = gestureHandler;
            Handler hideHandler = touchListener.hideHandler;
            DelayedAction hideTask = touchListener.hideTask;
            hideHandler.removeCallbacks(hideTask);
            hideHandler.postDelayed(hideTask, 4000L);
        }
        PlaybackHelper seekHelper = controlsHelper;
        // context is this activity, set in onCreate, so activity and this are the same object.
        NewExoAct activity = (NewExoAct) seekHelper.context;
        switch (id) {
            case R.id.papp_id_exo_btn_back:
                activity.onBackPressed();
                break;
            case R.id.papp_id_exo_btn_play:
                seekHelper.togglePlayback();
                break;
            case R.id.papp_id_exo_btn_prev:
                activity.player.seekToPrevious();
                break;
            case R.id.papp_id_exo_btn_loop:
                ExoPlayer exoPlayer = activity.player;
                // Toggles between Player.REPEAT_MODE_OFF (0) and REPEAT_MODE_ONE (1); any other
                // nonzero mode also switches to off.
                if (exoPlayer.getRepeatMode() != 0) {
                    seekHelper.setSelectedBackground(v, false);
                    activity.player.setRepeatMode(0);
                } else {
                    seekHelper.setSelectedBackground(v, true);
                    activity.player.setRepeatMode(1);
                }
                break;
            case R.id.papp_id_exo_btn_full:
                if (activity.zoomController != null) {
                    AppHelper.showSimpleDialog(activity, "PAN ADN ZOOM", "Please us two fingers to pan and zoom the screen, and drag the video around.");
                    break;
                }
                Drawable d;
                // Preference value 1 means zoom mode; each press flips the resize mode, the stored
                // value and the button icon together so all three stay in step.
                if (AppHelper.prefIntRaw(activity, "sp_display_full", -1) == 1) {
                    d = activity.getDrawable(R.drawable.papp_ic_action_fullscreen);
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    AppHelper.prefIntRaw(activity, "sp_display_full", -19278);
                } else {
                    d = activity.getDrawable(R.drawable.papp_ic_action_fullscreen_exit);
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    AppHelper.prefIntRaw(activity, "sp_display_full", 1);
                }
                ((ImageButton) v).setImageDrawable(d);
                break;
            case R.id.papp_id_exo_btn_ff:
                ExoSeekTouchListener listener1 = activity.gestureHandler;
                DelayedAction task1 = listener1.showControlsTask;
                // tapCount grows by one per press, and showControlsTask is reposted 400 ms later
                // each time, so it runs once taps stop. For example, three presses 200 ms apart
                // leave tapCount at 3 and the task runs 400 ms after the third.
                int count1 = listener1.tapCount;
                if (count1 > 0) {
                    count1++;
                } else {
                    count1 = 1;
                }
                listener1.tapCount = count1;
                v.removeCallbacks(task1);
                v.postDelayed(task1, 400L);
                activity.gestureHandler.seek(2);
                break;
            case R.id.papp_id_exo_btn_fr:
                // Mirrors the ff branch, but calls seek(1) where ff calls seek(2).
                ExoSeekTouchListener listener2 = activity.gestureHandler;
                DelayedAction task2 = listener2.showControlsTask;
                int count2 = listener2.tapCount;
                if (count2 > 0) {
                    count2++;
                } else {
                    count2 = 1;
                }
                listener2.tapCount = count2;
                v.removeCallbacks(task2);
                v.postDelayed(task2, 400L);
                activity.gestureHandler.seek(1);
                break;
            case R.id.papp_id_exo_btn_rotate:
                // A stored SENSOR_LANDSCAPE means the rotate button is on; pressing it switches to
                // sensor portrait and clears the selected look, otherwise it stores landscape and
                // marks the button selected.
                if (AppHelper.prefIntRaw(activity, "sp_orientation", -1) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    AppHelper.prefIntRaw(activity, "sp_orientation", -19278);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    seekHelper.setSelectedBackground(v, false);
                } else {
                    AppHelper.prefIntRaw(activity, "sp_orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    seekHelper.setSelectedBackground(v, true);
                }
                break;
            case R.id.papp_id_exo_btn_share:
                // The incoming content Uri is preferred; otherwise a FileProvider Uri for
                // mediaFile is built, and the read grant lets the chosen app open it.
                Uri uri = activity.mediaUri;
                if (uri == null) {
                    uri = FileProvider.getUriForFile(activity, "brivelin.app.lee.provider", activity.mediaFile);
                }
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType(activity.mimeType);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(sendIntent, "Send to"));
                break;
            case R.id.papp_id_exo_btn_info:
                // Shows the progress bar and runs MediaInfoTask on a pool executor with the
                // current duration, which ExoPlayer reports as C.TIME_UNSET while still unknown.
                activity.loadingBar.setVisibility(View.VISIBLE);
                long duration = activity.player.getDuration();
                ExecutorService executor = AppHelper.getPool1Executor();
                com.google.android.gms.internal.ads.MediaInfoTask task3 = new com.google.android.gms.internal.ads.MediaInfoTask(activity, duration);
                executor.execute(task3);
                break;
            case R.id.papp_id_exo_btn_edit:
                AnalyticsLogger.logEvent(activity, "app_edit_full");
                MediaUtils.openInEditor(activity, activity.mediaFile, null);
                break;
            case R.id.papp_id_exo_btn_resize:
                AnalyticsLogger.logEvent(activity, "app_edit_resize");
                MediaUtils.startResizeJob(activity, activity.mediaFile);
                break;
            case R.id.papp_id_exo_btn_gif:
                AnalyticsLogger.logEvent(activity, "app_edit_gif");
                MediaUtils.showGifPrompt(activity, activity.mediaFile, v);
                break;
            case R.id.papp_id_exo_btn_mp3:
                AnalyticsLogger.logEvent(activity, "app_edit_mp3");
                MediaUtils.startMp3Job(activity, activity.mediaFile);
                break;
            case R.id.papp_id_exo_btn_mp4:
                AnalyticsLogger.logEvent(activity, "app_edit_mp4");
                MediaUtils.startMp4Job(activity, activity.mediaFile);
                break;
            default:
                // Any id not listed above is just marked selected.
                seekHelper.setSelectedBackground(v, true);
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back press priority: the countdown overlay first, then an added ConvertFragment, then
        // the fragment back stack, and only then the default finish.
        CountdownView exoActBaseQwert = overlayController;
        if (exoActBaseQwert != null) {
            View btn = exoActBaseQwert.actionButton;
            // If the overlay exists but its button is hidden, the press is swallowed and
            // overlayController stays set, so every later back press is swallowed as well.
            if (btn.getVisibility() == View.VISIBLE) {
                exoActBaseQwert.actionButton.performClick();
                overlayController = null;
            }
            return;
        }

        ConvertFragment fragment = sheetFragment;
        if (fragment != null) {
            if (fragment.isAdded()) {
                // Ignore back press while the fragment's job state is set
                if (fragment.jobState != 0) return;
                // The reference is cleared only once the fragment is idle, and the press then
                // falls through to pop the back stack.
                sheetFragment = null;
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        // Pops one fragment entry before the activity itself is allowed to finish.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View view = playerView;
        if (view != null) {
            // Posted so the layout task runs after the view has handled the new configuration.
            view.post(new PlayerLayoutTask(this, 0));
        }
    }

    // === Lifecycle ===

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window draws edge to edge; the ServiceResponse
        // insets listener set at the end applies the padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        mediaUri = getIntent().getData();
        String path = getIntent().getStringExtra("intent_file");
        // A missing extra or a file that no longer exists finishes immediately, and the returns
        // keep the rest of setup from using a null or absent mediaFile.
        if (path != null) {
            mediaFile = new File(path);
        } else {
            finish();
            return;
        }

        if (!mediaFile.exists()) {
            finish();
            return;
        }
        // Resolve MIME type from filename
        String fileName = mediaFile.getName();
        mimeType = null;
        if (fileName != null) {
            // Examples: "clip.MKV" becomes ".mkv" and maps to video/x-matroska; "song.mp3" falls
            // to MimeTypeMap with "mp3"; "README" has no dot, so mimeType stays null.
            int idx = fileName.lastIndexOf(".");
            String ext = idx != -1 ? fileName.substring(idx) : null;
            if (ext != null) {
                String lower = ext.toLowerCase();
                switch (lower) {
                    case ".mkv": mimeType = "video/x-matroska"; break;
                    case ".webm": mimeType = "video/webm"; break;
                    case ".weba": mimeType = "audio/webm"; break;
                    case ".opus": mimeType = "audio/ogg"; break;
                    case ".webp": mimeType = "image/webp"; break;
                    default:
                        String subExt = lower.substring(1);
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(subExt);
                        if (mimeType != null) mimeType = mimeType.toLowerCase();
                        break;
                }
            }
        }

        // Read once and reused below to mark the rotate button; any value other than
        // SENSOR_LANDSCAPE starts in sensor portrait.
        final int orientationPref = AppHelper.prefIntRaw(this, "sp_orientation", -1);
        if (orientationPref == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.papp_exo_player_activity);
        // Storage volumes are loaded only when FileUtils has none yet.
        if (FileUtils.isStorageEmpty()) FileUtils.loadStorageVolumes(this);
        playButton = findViewById(R.id.papp_id_exo_btn_play);
        prevButton = findViewById(R.id.papp_id_exo_btn_prev);
        pipButton = findViewById(R.id.papp_id_exo_pip);
        editContainer = findViewById(R.id.edit_cont);
        // === Playback Controls ===
        PlaybackHelper controlsHelper = this.controlsHelper = new PlaybackHelper(6);
        controlsHelper.context = this;
        controlsHelper.state = findViewById(R.id.papp_id_exo_btn_play);
        if (orientationPref == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            controlsHelper.setSelectedBackground(findViewById(R.id.papp_id_exo_btn_rotate), true);
        }
        loadingBar = findViewById(R.id.papp_id_exo_pb);
        // === Touch Gesture Detection ===

        gestureHandler = new ExoSeekTouchListener(this);
        findViewById(R.id.papp_id_exo_touch).setOnTouchListener(gestureHandler);
        dragView = findViewById(R.id.papp_id_exo_drag);
        // The same listener receives touches from both the seek bar container and dragView, so
        // they share one set of positions and times, all set to -1 before any touch arrives.
        SeekBarTouchListener seekController = this.seekController = new SeekBarTouchListener();
        seekController.trackWidth = -1;
        seekController.minX = -1;
        seekController.maxX = -1;
        seekController.lastTouchX = -1.0F;
        seekController.durationMs = -1L;
        seekController.lastSeekMs = -1L;
        seekController.targetSeekMs = -1L;
        seekController.pendingSeekMs = -1L;
        seekController.activity = this;
        View container = seekController.seekContainer = findViewById(R.id.papp_id_exo_seekbar_cont);
        container.setOnTouchListener(seekController);
        seekController.timeLabel = findViewById(R.id.exo_review_timer);
        seekController.currentTimeText = findViewById(R.id.papp_id_exo_timer1);
        seekController.totalTimeText = findViewById(R.id.papp_id_exo_timer2);
        seekController.seekHandle = findViewById(R.id.papp_id_exo_seekbar_dynamic);
        RelativeLayout previewLayout = findViewById(R.id.papp_id_exo_preview);
        ImageView previewImage = findViewById(R.id.papp_id_exo_preview_image);
        previewImage.setClipToOutline(true);
        TextView previewDuration = findViewById(R.id.papp_id_exo_preview_duration);

        seekController.seekTrack = findViewById(R.id.papp_ui_exo_controller);
        // Posted so the callback runs once seekTrack is attached, after the current layout pass.
        seekController.seekTrack.post(new CallbackTask(15, seekController, this));
        dragView.setOnTouchListener(seekController);

        // === Player Setup ===

        player = buildPlayer(this);
        playerView = findViewById(R.id.papp_id_exo_player_view);
        // Apply saved display mode (fit vs zoom)
        if (AppHelper.prefIntRaw(this, "sp_display_full", -1) == 1) {
            ((ImageButton) findViewById(R.id.papp_id_exo_btn_full)).setImageDrawable(getDrawable(R.drawable.papp_ic_action_fullscreen_exit));
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        }
        Drawable artwork = getDrawable(R.drawable.papp_ngaosa);
        PlayerView pv = playerView;
        pv.setDefaultArtwork(artwork);
        playerView.setPlayer(player);
        playerView.requestFocus();
        // Its state is an ActionRunnable that onDestroy removes from playerView.
        this.seekRunnableHolder = new PlaybackHelper(this);
        ExoPlayer exoPlayer = player;
        ExoPlayerListener listener = new ExoPlayerListener(this);
        exoPlayer.addListener(listener);
        TextView title = findViewById(R.id.papp_id_exo_title);
        title.setText(mediaFile.getName());
        String mime = mimeType;
        if (mime != null) isAudio = mime.startsWith("audio");

        Uri uri = mediaUri;
        // The content Uri wins over a file Uri for mediaFile, matching the share button's choice.
        MediaItem mediaItem = MediaItem.fromUri(uri != null ? uri : Uri.fromFile(mediaFile));

        // Controls start hidden before any playback is set up.
        ExoSeekTouchListener.hideControls(this);
        // The media item goes only to PipSetupRunnable, which runs after playerView's queue
        // reaches it; nothing earlier in onCreate sets the item on the player.
        playerView.post(new PipSetupRunnable(this, mediaItem));
        pipButton.setOnClickListener(v -> enterPip());
        // Audio files lose the gif, mp4 and resize buttons; only .mp3 names also lose the mp3
        // button.
        if (mimeType != null && mimeType.startsWith("audio")) {
            // Audio-only: hide video/image-only edit buttons
            editContainer.findViewById(R.id.papp_id_exo_btn_gif).setVisibility(View.GONE);
            editContainer.findViewById(R.id.papp_id_exo_btn_mp4).setVisibility(View.GONE);
            editContainer.findViewById(R.id.papp_id_exo_btn_resize).setVisibility(View.GONE);
            // Hide MP3 button for files that are already MP3
            if (mediaFile.getName().toLowerCase().endsWith(".mp3")) {
                editContainer.findViewById(R.id.papp_id_exo_btn_mp3).setVisibility(View.GONE);
            }
        }

        // Each DelayedControlsTask is bound to this ZoomState, and its index 0 to 3 selects which
        // of the four runnables it serves as.
        ZoomState zc = new ZoomState();
        zc.resetRunnable = new DelayedControlsTask(zc, 0);
        zc.animateRunnable = new DelayedControlsTask(zc, 1);
        zc.settleRunnable = new DelayedControlsTask(zc, 2);
        zc.revealRunnable = new DelayedControlsTask(zc, 3);
        // Reset to fit mode and save the preference
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        AppHelper.prefIntRaw(this, "sp_display_full", -19278);

        ZoomState zb = zc;
        // state holds the margin dimension in pixels.
        zb.state = getResources().getDimensionPixelSize(R.dimen.pappMargin);
        View editCont = findViewById(R.id.edit_cont);
        // Both callbacks are posted so they run after edit_cont and the controller view are
        // attached.
        editCont.post(new CallbackTask(16, zc, editCont));

        View controllerView = gestureHandler.controller;
        controllerView.post(new CallbackTask(17, zc, this));
        ZoomSurfaceView zoomSurface = findViewById(R.id.surface_view);
        zb.zoomView = zoomSurface;
        zb.overlay = findViewById(R.id.zoom_out);
        zb.overlay.setOnClickListener(new com.google.android.material.datepicker.l_2(11, zb));
        ExoActivityHolder cb = new ExoActivityHolder(this);
        ZoomSurfaceView surface = zoomSurface;
        surface.addCallback(cb);
        View menuCont = findViewById(R.id.zoom_cont);
        // The zoom hint panel shows until the SP_ZOOM_DISMISS preference holds any non-null value.
        if (AppHelper.prefString(this, "SP_ZOOM_DISMISS", null) == null) {
            menuCont.setVisibility(View.VISIBLE);
            menuCont.findViewById(R.id.zoom_btn).setOnClickListener(new EditTextClickListener(menuCont, this, 5));
        }
        // Assigned only after the zoom surface, overlay and callbacks are wired; from here the
        // full-screen button shows the hint.
        this.zoomController = zc;

        AnalyticsLogger.logEvent(this, "app_media");

        int pdn = getResources().getDimensionPixelSize(R.dimen.pappMargin);
        final View edit = findViewById(R.id.papp_id_exo_back_cont);
        final View controller = findViewById(R.id.papp_ui_exo_controller);
        Window win = getWindow();

        FileqwertFolderActivityQw.setupWindowInsets(win);
        FileqwertFolderActivityQw.INSTALL_INSET_DISPATCH(win.getDecorView());

        // Turns off the system contrast scrim behind the navigation bar, an API 29 call.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            win.setNavigationBarContrastEnforced(false);
        }
        View decorView = win.getDecorView();
        // Applies insets using the margin and the back and controller containers, and stores them
        // in listener.
        ServiceResponse insetsListener = new ServiceResponse(pdn, this, edit, controller);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
        DownloadViewModel mod = DownloadViewModel.shared;
        // Replacing the shared LiveData drops every observer left on the old instance; the new
        // observer follows this activity's lifecycle.
        mod.loading = new MutableLiveData();
        mod.loading.observe(this, new app.holder.MultiTargetAdapter(24, this));
    }

    // Cleanup order: unregister receiver -> dismiss dialogs -> release player -> detach player view

    @Override
    public final void onDestroy() {
        // receiverHolder.state holds the receiver registered for PiP actions, so it is
        // unregistered before the player goes away.
        PlaybackHelper irHolder = this.receiverHolder;
        if (irHolder != null) {
            ((NewExoAct) irHolder.context).unregisterReceiver((RemoteActionReceiver) irHolder.state);
        }
        ArrayList dialogList = dialogs;
        for (int i = 0, n = dialogList.size(); i < n; i++) {
            AlertDialog dialog = (AlertDialog) dialogList.get(i);
            // Showing dialogs are dismissed before the window is destroyed, and the list is then
            // emptied.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogList.clear();
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            // stop then release; the field is not cleared, so player must not be used after this
            // point.
            exoPlayer.stop();
            player.release();
        }
        if (playerView != null) {
            playerView.onPause();
            playerView.setPlayer(null);
            PlaybackHelper seekRunnable = seekRunnableHolder;
            // Pending posts are removed so they cannot run against the released player.
            if (seekRunnable != null) {
                playerView.removeCallbacks((ActionRunnable) seekRunnable.state);
            }
            playerView.removeCallbacks(controlsRunnable);
        }
        super.onDestroy();
    }

    // Pause when leaving screen; skip pause if in PiP (user still watching)

    @Override
    public final void onPause() {
        PackageManager pm = getPackageManager();
        boolean supportsPip = pm.hasSystemFeature("android.software.picture_in_picture");
        // In PiP the video keeps playing; returning right after super.onPause avoids calling it a
        // second time.
        if (supportsPip && isInPictureInPictureMode()) {
            super.onPause();
            return;
        } else {
            if (playerView != null) {
                playerView.onPause();
            }
            // pausePlayback also cancels controlsRunnable, but only when playerView exists.
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPiP, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPiP, newConfig);
        // Entering PiP cancels the pending overlay hide and resets the tap count so control state
        // does not carry into the small window.
        if (isInPiP) {
            gestureHandler.cancelHideOverlay();
            gestureHandler.resetTapCount();
        }
    }

    // Resume GLSurfaceView and reschedule the controls runnable

    @Override
    public final void onResume() {
        super.onResume();
        PlayerView view = playerView;
        if (view != null) {
            view.onResume();
        }
        // Reposts controlsRunnable 500 ms after returning to the foreground.
        scheduleHide();
    }

    // === Utilities ===

    public final void enterPip() {
        PackageManager pm = getPackageManager();
        boolean supportsPip2 = pm.hasSystemFeature("android.software.picture_in_picture");
        // Does nothing on devices without the PiP feature or when already in PiP.
        if (!supportsPip2 || isInPictureInPictureMode()) {
            return;
        }
        // On API 26 and up the params carry aspect ratio, source hint and any media actions from
        // receiverHolder; older versions use the call without parameters.
        if (Build.VERSION.SDK_INT >= 26) {
            PlaybackHelper receiverHelper = receiverHolder;
            ArrayList actions = receiverHelper != null ? receiverHelper.buildMediaActions() : null;
            PictureInPictureParams params = buildPipParams(actions);
            enterPictureInPictureMode(params);
        } else {
            enterPictureInPictureMode();
        }
    }

    /**
     * Playback is paused only when both player and playerView exist, and any pending
     * controlsRunnable is cancelled first.
     */
    public final void pausePlayback() {
        if (player != null) {
            View pv = playerView;
            if (pv != null) {
                pv.removeCallbacks(controlsRunnable);
                player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Removing before posting keeps at most one pending run, so repeated calls restart the 500 ms
     * delay instead of stacking.
     */
    public final void scheduleHide() {
        if (player != null) {
            View pv = playerView;
            if (pv != null) {
                pv.removeCallbacks(controlsRunnable);
                playerView.postDelayed(controlsRunnable, 500L);
            }
        }
    }
}
