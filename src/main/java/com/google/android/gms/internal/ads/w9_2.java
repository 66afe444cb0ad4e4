package com.google.android.gms.internal.ads;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadAdapter;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadQueue;
import brivelin.app.lee.dlqwert.DownloadState;
import brivelin.app.main.R;
import common.ActivityRef;
import store.DownloadStore;
import util.DownloadItemFactory;

/**
 * App runnable of several kinds. Kind 1 loads the download list for the downloads screen b
 * (off the UI thread), kind 2 then shows it (c: the rows) and highlights download e.
 */
public final class w9_2 implements Runnable {
    public final int a;
    public final DlqwertActivityQw b;
    public final Object c;
    public final long e;

    public w9_2(DlqwertActivityQw activity, long id, int kind) {
        this(activity, null, id, kind);
    }

    public w9_2(DlqwertActivityQw activity, Object rows, long id, int kind) {
        this.a = kind;
        this.b = activity;
        this.c = rows;
        this.e = id;
    }

    @Override
    public void run() {
        DlqwertActivityQw activity = this.b;
        switch (this.a) {
            case 1: {
                DownloadStore.scan(activity);
                ArrayList<Long> ids = new ArrayList<>(DownloadQueue.downloads.keySet());
                // Newest first: the ids are creation times.
                Collections.sort(ids, Collections.reverseOrder());
                ArrayList<DownloadState> rows = new ArrayList<>();
                for (Long id : ids) {
                    DownloadInfo info = DownloadQueue.downloads.get(id);
                    if (info == null) {
                        continue;
                    }
                    if (info.description == null) {
                        String size = DownloadItemFactory.buildQueueSubtitle(activity, info);
                        if (info.mimeType != null) {
                            info.description = DownloadItemFactory.buildSizeHtml(activity, size);
                        } else if (info.errorMessage != null) {
                            info.description = DownloadItemFactory.formatError(size, false);
                        } else {
                            info.description = android.text.Html.fromHtml(size != null
                                    ? "&#10148; Click to download &#9679; ".concat(size)
                                    : "&#10148; Click to download", 0);
                        }
                    }
                    rows.add(DownloadItemFactory.createItemState(activity, info));
                }
                activity.runOnUiThread(new w9_2(activity, rows, this.e, 2));
                break;
            }
            case 2: {
                if (activity.isDestroyed()) {
                    return;
                }
                DownloadAdapter adapter = new DownloadAdapter();
                adapter.activity = activity;
                adapter.items = (ArrayList) this.c;
                adapter.selectedPositions = new ArrayList();
                adapter.activePosition = -1;
                adapter.selectedBackground = new ColorDrawable(activity.getColor(R.color.fxdl_selected));
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.getItem(i).totalBytes == this.e) {
                        adapter.activePosition = i;
                        adapter.getItem(i).hidden = true;
                    }
                }
                activity.adapter = adapter;
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                activity.recyclerView.setAdapter(adapter);
                if (adapter.activePosition != -1) {
                    activity.recyclerView.scrollToPosition(adapter.activePosition);
                }
                activity.progressBar.setVisibility(View.GONE);
                activity.findViewById(R.id.fxdl_dl_info).setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                DlqwertActivityQw.instance = new ActivityRef(activity);
                break;
            }
            default:
                break;
        }
    }
}
