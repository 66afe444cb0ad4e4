/*
 * Shows the download qualities from a JSON object's other_qualities array as radio-button rows.
 * The constructor turns each entry that has both url and name into a QualityOption wrapped in a
 * PendingPurchase, marking whether its size is still to be fetched. Each bind fills gaps from the
 * cached download item for dyn_data, then shows a known size, a spinner or a retry button. Clicks
 * on the radio and retry button go to ChoiceClickListener together with the holder and this
 * adapter.
 */
package brivelin.app.main;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.dlqwert.MediaHelper;

public final class QualityOptionsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * One entry per accepted quality, in JSON order; its length is the row count.
     */
    public final PendingPurchase[] options;

    public final JSONObject json;

    public final DownloadOptionsFragment clickListener;

    public final androidx.fragment.app.k_2 selectUpdater = new androidx.fragment.app.k_2(18, this);

    // Selection state (UI thread only)
    public boolean selectionDone;

    public int selectedIndex = -1;

    public boolean autoSelect;

    public RadioButton selectedRadio;

    public QualityOptionsAdapter(JSONObject opt, boolean autoSelect, DownloadOptionsFragment fragment) {
        this.clickListener = fragment;
        this.json = opt;

        ArrayList result = new ArrayList();
        opt.toString();
        JSONArray otherQ = opt.optJSONArray("other_qualities");
        ArrayList qualities = null;
        if (otherQ != null) {
            qualities = new ArrayList();
            for (int i = 0, l = otherQ.length(); i < l; ++i) {
                JSONObject q = otherQ.optJSONObject(i);
                q.toString();

                // optString with a null fallback keeps absent keys as null rather than an empty
                // string, so the checks below can tell which values are missing.
                String urlExtra  = q.optString("url_extra", null);
                String ext       = q.optString("ext", null);
                String extExtra  = q.optString("ext_extra", null);
                String size      = q.optString("size", null);
                String sizeUrl   = q.optString("size_url", null);
                String sizeUrlExtra = q.optString("size_url_extra", null);

                String url         = q.optString("url", null);
                String name        = q.optString("name", null);
                String quality     = q.optString("quality", null);
                String label       = q.optString("label", null);
                String sizeOnDisk  = q.optString("size_long", null);
                boolean audioOnly  = q.optBoolean("audio", false);
                boolean proOnly    = q.optBoolean("pro_only", false);

                // Entries missing url or name are dropped, so options can be shorter than the JSON
                // array.
                if (url != null && name != null) {
                    QualityOption qo = new QualityOption(url, name, quality);
                    qo.label      = label;
                    qo.urlExtra   = urlExtra;
                    qo.sizeLong   = sizeOnDisk;
                    qo.ext        = ext;
                    qo.extExtra   = extExtra;
                    qo.sizeUrl    = sizeUrl;
                    qo.sizeUrlExtra = sizeUrlExtra;
                    qo.audio      = audioOnly;
                    qo.proOnly    = proOnly;
                    qualities.add(qo);
                }
            }
        }

        for (Object obj : qualities) {
            QualityOption qo = (QualityOption) obj;
            // Size still has to be fetched: none is known yet, and it is not a direct link without a size URL
            boolean pending = autoSelect && qo.sizeLong == null
                    && (!DownloadRecord.isM3u8Url(qo.url) || qo.sizeUrl != null);
            // The flag is false whenever autoSelect is off or size_long is known, and an m3u8 URL
            // without a size_url also gives false. Audio-only options are also flagged through
            // acknowledged.
            PendingPurchase pp = new PendingPurchase(qo, pending);
            pp.acknowledged = qo.audio;
            result.add(pp);
        }

        this.options = (PendingPurchase[]) result.toArray(new PendingPurchase[0]);
    }

    // Number of rows
    @Override
    public final int getItemCount() {
        return this.options.length;
    }

    // Binds one row
    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        DlOptionsHolder h = (DlOptionsHolder) holder;

        // Take size data from the known download item and patch the option before rendering
        PendingPurchase pp = this.options[position];
        ConcurrentHashMap cache = MediaHelper.cache;
        // dyn_data is optional; without it the option is shown exactly as parsed.
        JSONObject dynData = this.json != null ? this.json.optJSONObject("dyn_data") : null;
        if (dynData != null) {
            DownloadItem item = MediaHelper.lookupById(dynData);
            if (item != null && item.mediaInfo != null) {
                long sizeBytes = item.mediaInfo.size;
                // These writes change the shared option itself, so the patched size and name
                // persist for later binds. A size from the JSON is never replaced, and a name is
                // only replaced when it is missing or reads Quality Unknown in any letter case.
                if (sizeBytes > 0 && pp.options.sizeLong == null) {
                    pp.options.sizeLong = String.valueOf(sizeBytes);
                }
                if (item.mediaInfo.resolution != null && (pp.options.name == null || pp.options.name.equalsIgnoreCase("Quality Unknown"))) {
                    pp.options.name = item.mediaInfo.resolution;
                }
            }
        }

        QualityOption opt = pp.options;
        View proOnlyBadge = h.proOnlyBadge;
        // The badge shows only for pro-only options once AppHelper reports the daily limit
        // reached.
        if (opt.proOnly && AppHelper.isDailyLimitReached(proOnlyBadge.getContext())) {
            proOnlyBadge.setVisibility(View.VISIBLE);
        } else {
            proOnlyBadge.setVisibility(View.GONE);
        }
        // Every optional view is reset on each bind because RecyclerView reuses holders; otherwise
        // a row would keep widgets shown for a previous option.
        h.othersLabel.setVisibility(View.GONE);
        h.hdBestLabel.setVisibility(View.GONE);
        RadioButton radio = h.radioButton;
        View spinner = h.sizeProgress;
        View retryBtn = h.sizeRetryButton;
        TextView qualityLabel = h.qualityLabel;
        TextView sizeText = h.sizeText;
        radio.setText(opt.name);
        if (opt.label != null) {
            qualityLabel.setText(opt.label);
            qualityLabel.setVisibility(View.VISIBLE);
        } else {
            qualityLabel.setVisibility(View.GONE);
        }
        retryBtn.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        // A known size wins: the spinner and retry flags are both cleared on the option, so
        // neither the spinner nor the retry button appears for this row.
        if (opt.sizeLong != null) {
            pp.enabled = false;
            Context ctx = sizeText.getContext();
            String raw = opt.sizeLong;
            long bytes = 0;
            // A value that does not parse shows as zero bytes; e.g. 2500000 is rendered by
            // Formatter.formatFileSize as roughly 2.5 MB.
            try { bytes = Long.parseLong(raw); } catch (Exception e) { /* default 0 */ }
            sizeText.setText(Formatter.formatFileSize(ctx, bytes));
            sizeText.setVisibility(View.VISIBLE);
            pp.pending = false;
        }
        // Without a known size, enabled shows the spinner and pending shows the retry button; both
        // can be visible at once.
        if (pp.enabled) {
            spinner.setVisibility(View.VISIBLE);
        }
        if (pp.pending) {
            retryBtn.setVisibility(View.VISIBLE);
        }
    }

    // Creates one row
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Widgets are looked up once per created row and kept in the holder for every later bind.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.instafb_dl_options_rv_qw, viewGroup, false);
        DlOptionsHolder holder = new DlOptionsHolder(inflate);
        holder.hdBestLabel = inflate.findViewById(R.id.hd_best);
        holder.qualityLabel = inflate.findViewById(R.id.dl_options_quality_label);
        RadioButton choice = inflate.findViewById(R.id.dl_options_radio);
        holder.radioButton = choice;
        holder.othersLabel = inflate.findViewById(R.id.dl_options_others);
        holder.sizeProgress = inflate.findViewById(R.id.dl_options_size_pb);
        holder.sizeText = inflate.findViewById(R.id.dl_options_size_text);
        Button sizeRetry = inflate.findViewById(R.id.dl_options_size_retry);
        holder.sizeRetryButton = sizeRetry;
        holder.proOnlyBadge = inflate.findViewById(R.id.pro_only);
        // Both listeners share the holder and adapter and are told apart by mode 0 for the radio
        // and mode 1 for the retry button.
        choice.setOnClickListener(new ChoiceClickListener(holder, this, 0));
        sizeRetry.setOnClickListener(new ChoiceClickListener(holder, this, 1));
        return holder;
    }
}
