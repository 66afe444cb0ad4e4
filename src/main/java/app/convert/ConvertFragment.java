package app.convert;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;

import com.google.android.gms.internal.ads.ConvertDialogLabels;
import com.google.android.gms.internal.ads.FrameArea;

import brivelin.app.lee.phed.FabEditActivity;
import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

import controls.ViewToggler;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

/**
 * The trim and crop editor. Its arguments name the file (bundle_data URI, bundle_name, bundle_type
 * MIME) and the export (bundle_to_type: null, "gif", "mp3", "mp4" or "resize"). It previews the
 * selection, shows a strip of frames with start, end and middle handles, and a crop overlay; Save
 * opens the convert dialog for the job with the trim and crop.
 */
public final class ConvertFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    public int fragmentIndex;
    /** 0 lets Back close the editor. */
    public int jobState;
    public boolean destroyed;
    public Context context;
    public Activity activity;
    public String toType;
    public ConvertJob job;

    public PlayerView playerView;
    public View controlsRoot;
    public PlayerController controller;
    public TrimHandleTouchListener trimHandler;
    public TrimTouchListener trackListener;
    public ResizeTouchListener resizer;

    public View startHandle;
    public View endHandle;
    public View middleHandle;
    public View leftShade;
    public View rightShade;
    public View trackView;
    public View playhead;
    public ViewGroup thumbContainer;
    public View audioPlaceholder;
    public View loadingView;
    public View cropOptions;

    public TextView timeText;
    public TextView timeLabel;
    public TextView positionLabel;
    public TextView timeMain;
    public TextView timeFraction;
    public TextView altTimeMain;
    public TextView altTimeFraction;
    public TextView durationText;

    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /** Pixels between a handle's edge and the time it marks. */
    public int handleOffset;
    public int cropWidth;
    public int cropHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hvid_edit_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = requireActivity();
        context = activity;
        Bundle args = requireArguments();
        String data = args.getString("bundle_data");
        toType = args.getString("bundle_to_type");

        job = new ConvertJob();
        job.mimeType = args.getString("bundle_type");
        job.startTime = -1;
        job.endTime = -1;
        // A file: URI is kept as the file, any other as the URI the converter maps.
        if (data.startsWith("file")) {
            job.outputFile = new File(Uri.parse(data).getPath());
            job.size = job.outputFile.length();
        } else {
            job.uri = Uri.parse(data);
        }

        playerView = view.findViewById(R.id.hvid_edit_player);
        controlsRoot = view.findViewById(R.id.hvid_edit_controls);
        startHandle = view.findViewById(R.id.hvid_drag_left);
        endHandle = view.findViewById(R.id.hvid_drag_right);
        middleHandle = view.findViewById(R.id.hvid_drag_middle);
        leftShade = view.findViewById(R.id.hvid_edit_shade_left);
        rightShade = view.findViewById(R.id.hvid_edit_shade_right);
        trackView = view.findViewById(R.id.hvid_edit_track);
        playhead = view.findViewById(R.id.hvid_edit_playhead);
        thumbContainer = view.findViewById(R.id.hvid_edit_thumbs);
        audioPlaceholder = view.findViewById(R.id.hvid_edit_audio);
        loadingView = view.findViewById(R.id.hvid_edit_loading);
        cropOptions = view.findViewById(R.id.hvid_crop_options);
        timeText = view.findViewById(R.id.hvid_edit_time);
        timeLabel = view.findViewById(R.id.hvid_edit_drag_time);
        positionLabel = view.findViewById(R.id.hvid_edit_position);
        timeMain = view.findViewById(R.id.hvid_timer_left);
        timeFraction = view.findViewById(R.id.hvid_timer_left_ms);
        altTimeMain = view.findViewById(R.id.hvid_timer_right);
        altTimeFraction = view.findViewById(R.id.hvid_timer_right_ms);
        durationText = view.findViewById(R.id.hvid_edit_duration);
        ((TextView) view.findViewById(R.id.hvid_edit_name)).setText(args.getString("bundle_name"));

        controller = new PlayerController(this);

        trimHandler = new TrimHandleTouchListener();
        trimHandler.editor = this;
        startHandle.setOnTouchListener(trimHandler);
        endHandle.setOnTouchListener(trimHandler);
        middleHandle.setOnTouchListener(trimHandler);
        trackListener = new TrimTouchListener();
        trackListener.trimmer = trimHandler;
        trackListener.panel = this;
        trackView.setOnTouchListener(trackListener);

        TrimControlClickListener playControls = new TrimControlClickListener(this, 0);
        view.findViewById(R.id.hvid_play_pause).setOnClickListener(playControls);
        view.findViewById(R.id.hvid_play_prev).setOnClickListener(playControls);
        view.findViewById(R.id.hvid_timer_left_cont).setOnClickListener(playControls);
        view.findViewById(R.id.hvid_timer_right_cont).setOnClickListener(playControls);
        TrimControlClickListener cropControls = new TrimControlClickListener(this, 1);
        int[] cropIds = {R.id.hvid_play_crop, R.id.hvid_crop_set_own, R.id.hvid_crop_square, R.id.hvid_crop_landscape,
                R.id.hvid_crop_portrait, R.id.hvid_crop_rectangle, R.id.hvid_crop_rectangle_portrait};
        for (int id : cropIds) {
            view.findViewById(id).setOnClickListener(cropControls);
        }
        view.findViewById(R.id.hvid_edit_save).setOnClickListener(this);
        // Crop needs a picture.
        if (!job.isVideo()) {
            view.findViewById(R.id.hvid_play_crop).setVisibility(View.GONE);
        }

        resizer = new ResizeTouchListener();
        resizer.host = this;
        resizer.previewView = view.findViewById(R.id.hvid_crop_preview);
        resizer.cropView = view.findViewById(R.id.hvid_crop_area);
        resizer.topView = view.findViewById(R.id.hvid_crop_top);
        resizer.bottomView = view.findViewById(R.id.hvid_crop_bottom);
        resizer.leftMarginView = view.findViewById(R.id.hvid_crop_left);
        resizer.rightMarginView = view.findViewById(R.id.hvid_crop_right);
        ViewToggler toggler = new ViewToggler(controlsRoot);
        toggler.callback = new AutoHideRunnable(toggler);
        resizer.gestureHelper = toggler;
        view.findViewById(R.id.hvid_edit_player_cont).setOnTouchListener(resizer);

        // The handles are placed and the frames extracted once the strip has its size.
        trackView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (trackView.getWidth() == 0) {
            return;
        }
        trackView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int handleWidth = startHandle.getWidth();
        trimHandler.handleInset = handleWidth;
        trimHandler.handleSize = middleHandle.getWidth();
        trimHandler.handleSpacing = 0;
        handleOffset = 0;
        // The start handle marks time with its right edge and the end handle with its left edge,
        // so both span the strip's width.
        trimHandler.minX = trackView.getLeft() - handleWidth;
        trimHandler.maxX = trackView.getRight();
        startHandle.setX(trimHandler.minX);
        endHandle.setX(trimHandler.maxX);
        float middleX = trackView.getLeft() - trimHandler.handleSize / 2.0f;
        middleHandle.setX(middleX);
        playhead.setX(middleX);

        int frames = 8;
        int frameWidth = Math.max(1, trackView.getWidth() / frames);
        int frameHeight = Math.max(1, trackView.getHeight());
        AppHelper.getPool1Executor().execute(new ThumbnailTask(job, this, frameWidth, frameHeight, frames, 1.0f));
    }

    public final Activity getHostActivity() {
        return activity;
    }

    /** Shows the length of the selection. */
    public final void updateSelectedDuration(long duration) {
        durationText.setText(MediaUtils.formatDuration(formatBuilder, formatter, duration));
    }

    public final void setPlaying(boolean playing) {
        controller.playPauseImage.setImageResource(playing ? R.drawable.hvid_ic_action_pause : R.drawable.hvid_ic_action_play);
        playerView.setKeepScreenOn(playing);
    }

    /** Pauses the preview; hidePlayhead also hides the playhead. */
    public final void stopPreview(boolean hidePlayhead) {
        controller.player.setPlayWhenReady(false);
        setPlaying(false);
        if (hidePlayhead) {
            playhead.setVisibility(View.INVISIBLE);
        }
    }

    /** The editor screen closes; in the player the editor is taken off the back stack. */
    public final void closeEditor(Activity host) {
        if (host instanceof FabEditActivity) {
            host.finish();
        } else if (host instanceof FragmentActivity && isAdded()) {
            ((FragmentActivity) host).getSupportFragmentManager().popBackStack();
        }
    }

    /** Save: the convert dialog for the selection, with the crop when one is set. */
    @Override
    public void onClick(View view) {
        if (controller.player.getCurrentMediaItem() == null) {
            return;
        }
        stopPreview(false);
        CropOverlayHelper crop = resizer.dragState;
        job.mediaInfo = crop != null ? new FrameArea(resizer, crop, job) : null;
        String mode = toType != null ? toType : job.isVideo() ? "video" : "audio";
        String title;
        String positive;
        if ("gif".equals(mode)) {
            title = "Convert to GIF";
            positive = "Save GIF";
        } else if ("mp3".equals(mode)) {
            title = "Convert to MP3";
            positive = "Save MP3";
        } else if ("mp4".equals(mode)) {
            title = "Convert to MP4";
            positive = "Save MP4";
        } else if ("resize".equals(mode)) {
            title = "Resize/Compress Video";
            positive = "save resize";
        } else {
            title = "Save Trimmed File";
            positive = "Save";
        }
        new ConvertDialog(this, null, job.mimeType, "mp4".equals(mode) ? 2 : 1, mode, null, new ConvertDialogLabels(title, positive, 3));
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        if (controller != null) {
            playerView.removeCallbacks(controller.progressTask);
            playerView.setPlayer(null);
            controller.player.release();
        }
        super.onDestroyView();
    }
}
