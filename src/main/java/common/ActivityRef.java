package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadAdapter;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadState;
import brivelin.app.main.R;
import util.DownloadItemFactory;

/**
 * Main-thread handler of the downloads screen: what 10 adds the row of a started download on
 * top, what 11 redraws the row of a download. The activity is held weakly.
 */
public final class ActivityRef extends Handler {
    public final WeakReference<DlqwertActivityQw> activity;

    public ActivityRef(DlqwertActivityQw activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        DlqwertActivityQw act = activity.get();
        if (act == null || act.adapter == null || !(msg.obj instanceof DownloadInfo)) {
            return;
        }
        DownloadAdapter adapter = act.adapter;
        DownloadInfo info = (DownloadInfo) msg.obj;
        DownloadState state = DownloadItemFactory.createItemState(act, info);
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.getItem(i).totalBytes == info.downloadId) {
                state.finished = adapter.getItem(i).finished;
                state.hidden = adapter.getItem(i).hidden;
                adapter.items.set(i, state);
                adapter.notifyItemChanged(i);
                return;
            }
        }
        if (msg.what == 10 || msg.what == 11) {
            adapter.addOrRemoveItem(state, 0);
            adapter.notifyItemInserted(0);
            act.recyclerView.scrollToPosition(0);
            act.findViewById(R.id.fxdl_dl_info).setVisibility(View.GONE);
        }
    }
}
