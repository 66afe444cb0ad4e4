package app.convert;

import android.net.Uri;

import collect.EmptySharedMap;
import collect.QualityOption;
import collect.SharedMap;

import brivelin.app.main.AppHelper;

import java.util.Collections;
import java.util.List;

import mediaitem.ClipRange;
import mediaitem.ClipSettings;
import mediaitem.ItemMetadata;
import mediaitem.LiveSettings;
import mediaitem.LiveSettingsBuilder;
import mediaitem.PlayItem;
import mediaitem.PlaySource;
import mediaitem.RequestInfo;

import player.VideoPlayer;

import util.TimeUnits;

/**
 * Posted to the thumbnail container's thread; mode 0 reports invalid media and closes the editor,
 * any other mode sets up the preview player.
 */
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
        switch (mode) {
            default: {
                // Any mode other than 0 lands here, including 1 as posted by ThumbnailTask.
                MediaSource2 data = owner.task;

                boolean isVideo = data.isVideo();
                ConvertFragment fragment = owner.fragment;
                // Video clears old thumbnails; audio has none, so its placeholder is shown
                // instead.
                if (isVideo) {
                    fragment.thumbContainer.removeAllViews();
                } else {
                    fragment.audioPlaceholder.setVisibility(0);
                }

                fragment.loadingView.setVisibility(8);
                String text = MediaUtils.formatTimeShort(fragment.timeBuilder, fragment.timeFormatter, 0L);
                fragment.timeText.setText(text);
                // The controller shows 0 as the start time and the full duration as the end.
                fragment.controller.showTime(true, 0L);
                fragment.controller.showTime(false, data.durationMs);
                fragment.setDuration(data.durationMs);


                VideoPlayer p = fragment.controller.player;
                SharedMap df = EmptySharedMap.EMPTY;
                QualityOption qo = QualityOption.NONE;
                List list = Collections.EMPTY_LIST;
                QualityOption qo2 =  QualityOption.NONE;
                LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
                RequestInfo requestInfo = RequestInfo.EMPTY;
                Uri uri = data.uri;
                // Falls back to the output file when the source has no content URI.
                if(uri == null) uri = Uri.fromFile(data.outputFile);

                long st = data.getStartTime();
                long et = data.getEndTime();
                com.google.android.gms.internal.ads.v1_2 rangeBuilder = new com.google.android.gms.internal.ads.v1_2(3);

                // Trim bounds are converted to microseconds; the start must be non-negative and
                // the end either non-negative or Long.MIN_VALUE.
                long l = TimeUnits.toMicros(st);
                com.bumptech.glide.d_2.r(l >= 0L);
                rangeBuilder.a = l;

                long l1 = TimeUnits.toMicros(et);
                com.bumptech.glide.d_2.r(l1 == Long.MIN_VALUE || l1 >= 0);
                rangeBuilder.b = l1;

                ClipSettings clipSettings = new ClipSettings(rangeBuilder);
                ClipRange clipRange = new ClipRange(clipSettings.toBuilder());

                PlaySource source = null;
                if (uri != null){
                    source = new PlaySource(uri,  null,  null,
                            list,   null,   qo,    data,  -9223372036854775807L);
                }
                LiveSettings liveSettings = new LiveSettings(liveBuilder);
                PlayItem item = new PlayItem("", clipRange, source, liveSettings, ItemMetadata.EMPTY, requestInfo);
                p.setItem(item);
                p.prepare();
            }
            break;


            case 0: {
                ConvertFragment fragment = owner.fragment;
                // Shown when probing found no usable duration, then the editor is closed.
                AppHelper.showAlertDialog(fragment.context, "Message", "Invalid Files detected");
                fragment.closeEditor(fragment.getHostActivity());
            }
            break;
        }
    }


}
