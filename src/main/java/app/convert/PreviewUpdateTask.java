/*
 * Applies the result of ThumbnailTask's metadata probe on the UI thread. Mode 0 reports invalid
 * files and closes the editor. Any other mode, such as the 1 that ThumbnailTask posts after a good
 * probe, resets the trim UI to the job's full duration and loads the job's media into the
 * fragment's player, clipped to its trim range. TrimControlClickListener later casts the item's
 * tag back to a ConvertJob.
 */
package app.convert;

import android.view.View;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import brivelin.app.main.AppHelper;

public final class PreviewUpdateTask implements Runnable {
    public final int mode;
    public final ThumbnailTask owner;

    public PreviewUpdateTask(ThumbnailTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ThumbnailTask owner = this.owner;
        // The default branch is written first, but case 0 still matches mode 0; only other values
        // fall to the default.
        switch (mode) {
            default: {
                ConvertJob data = owner.task;

                boolean isVideo = data.isVideo();
                ConvertFragment fragment = owner.fragment;
                if (isVideo) {
                    // Video jobs clear the thumbnail strip that ThumbnailTask then refills; audio
                    // jobs show a placeholder instead.
                    fragment.thumbContainer.removeAllViews();
                } else {
                    fragment.audioPlaceholder.setVisibility(View.VISIBLE);
                }

                fragment.loadingView.setVisibility(View.GONE);
                String text = MediaUtils.formatTimeShort(fragment.formatBuilder, fragment.formatter, 0L);
                fragment.timeText.setText(text);
                // The start label shows 0 and the end label the full duration, for example 0 and
                // 90000 ms for a 90-second clip.
                fragment.controller.showTime(true, 0L);
                fragment.controller.showTime(false, data.durationMs);
                fragment.updateSelectedDuration(data.durationMs);


                ExoPlayer p = fragment.controller.player;
                Uri uri = data.uri;
                // Jobs without a URI play their output file instead.
                if(uri == null) uri = Uri.fromFile(data.outputFile);

                long st = data.getStartTime();
                long et = data.getEndTime();
                // The item is clipped to the trim bounds and tagged with the job, which the
                // editor reads back from the player.
                MediaItem.ClippingConfiguration clipSettings = new MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(st).setEndPositionMs(et).build();
                MediaItem item = new MediaItem.Builder().setUri(uri).setTag(data).setClippingConfiguration(clipSettings).build();
                // The crop presets reduce the video's own size.
                fragment.cropWidth = data.width;
                fragment.cropHeight = data.height;
                p.setMediaItem(item);
                p.prepare();
            }
            break;


            case 0: {
                ConvertFragment fragment = owner.fragment;
                AppHelper.showAlertDialog(fragment.context, "Message", "Invalid Files detected");
                fragment.closeEditor(fragment.getHostActivity());
            }
            break;
        }
    }


}
