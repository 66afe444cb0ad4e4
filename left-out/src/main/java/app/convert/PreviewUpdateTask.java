// Inlined Media3 MediaItem.Builder internals of src/main/java/app/convert/PreviewUpdateTask.java (the preview item's build, moved unchanged); the class now builds the item with the public MediaItem.Builder.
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
