package s4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.main.AppHelper;
import brivelin.app.main.CheckedChangeListener;
import brivelin.app.main.DownloadClickListener;
import brivelin.app.main.DownloadOptionsFragment;
import brivelin.app.main.QualityOptionsAdapter;
import brivelin.app.main.R;

import org.json.JSONObject;

/**
 * App observer that R8 merged under a library name: kind 19 fills DownloadOptionsFragment (owner)
 * from the page's JSON posted to DownloadViewModel.shared.error.
 */
public final class h_2 implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object owner;

    public h_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            default: {
                DownloadOptionsFragment fragment = (DownloadOptionsFragment) owner;
                JSONObject json = (JSONObject) value;
                // {"close":true} is posted before the video list opens: the panel goes away.
                if (json.optBoolean("close")) {
                    fragment.getParentFragmentManager().popBackStack();
                    return;
                }
                fragment.progressView.setVisibility(View.GONE);
                if (json.optJSONArray("other_qualities") == null) {
                    fragment.noVideosView.setVisibility(View.VISIBLE);
                    return;
                }
                View view = fragment.contentView;
                boolean hasSizeSet = json.optBoolean("size_set", false);
                boolean autoSize = AppHelper.shouldShowFileSize(fragment.activity) && !hasSizeSet;
                QualityOptionsAdapter adapter = new QualityOptionsAdapter(json, autoSize, fragment);
                adapter.autoSelect = true;
                fragment.refreshController = adapter;
                ((TextView) view.findViewById(R.id.dl_options_title)).setText(json.optString("title", "Download Options"));
                String durationText = json.optString("duration", null);
                if (durationText != null) {
                    TextView duration = view.findViewById(R.id.dl_options_duration);
                    duration.setText("Duration: " + durationText);
                    duration.setVisibility(View.VISIBLE);
                }
                if (AppHelper.showFileSizeMain) {
                    SwitchCompat sw = view.findViewById(R.id.dl_options_size_show);
                    sw.setChecked(AppHelper.shouldShowFileSize(fragment.activity));
                    sw.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
                    sw.setVisibility(View.VISIBLE);
                }
                RecyclerView rv = view.findViewById(R.id.dl_options_rv);
                rv.setLayoutManager(new LinearLayoutManager(fragment.activity));
                rv.setAdapter(adapter);
                view.findViewById(R.id.dl_options_more_qualities).setOnClickListener(new DownloadClickListener(this, json));
                fragment.downloadButton.setOnClickListener(new DownloadClickListener(this, json, null));
                view.setVisibility(View.VISIBLE);
                fragment.downloadButton.setVisibility(View.VISIBLE);
                if (autoSize) AppHelper.startSizeProbes(fragment.activity, adapter);
            }
        }
    }
}
