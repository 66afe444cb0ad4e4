/*
 * Handles taps on rows of a quality-option list in one of two modes, chosen by kind. Mode 0 treats
 * the tapped view as a radio button and moves the single selection to its row. Any other mode
 * refreshes the row and, when the option's size is unknown, starts background lookups for up to
 * two URLs. Both modes take the row from the holder and the options and selection fields from the
 * shared adapter.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.gms.internal.ads.r5_2;

import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final DlOptionsHolder holder;
    public final QualityOptionsAdapter state;

    public ChoiceClickListener(DlOptionsHolder holder, QualityOptionsAdapter qualityOptionsAdapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.state = qualityOptionsAdapter;
    }

    @Override
    public final void onClick(final View view) {
        int position;
        switch (this.kind) {
            case 0:
                position = this.holder.getAdapterPosition();
                // A negative position means the holder is no longer bound to a row; both checks
                // keep the array index below in range.
                if (position < 0) {
                    return;
                }
                QualityOptionsAdapter qualityOptionsAdapter = this.state;
                PendingPurchase[] ua = qualityOptionsAdapter.options;
                if (position >= ua.length) {
                    return;
                }
                // Removing the pending updater before reposting it means repeated presses run it
                // once, 250 ms after the last one.
                if (WvqwertActivityQw.defaultAllowPopups && qualityOptionsAdapter.autoSelect && view.isPressed()) {
                    View view2 = view;
                    androidx.fragment.app.k_2 updater = qualityOptionsAdapter.selectUpdater;
                    view2.removeCallbacks(updater);
                    view.postDelayed(updater, 250);
                }
                // Only a new row changes state: the old radio is unchecked and the tapped view,
                // which must be a RadioButton or the cast fails, becomes the selection. Tapping
                // the selected row again does nothing.
                if (!(qualityOptionsAdapter.selectedIndex == position)) {
                    CompoundButton radioButton = qualityOptionsAdapter.selectedRadio;
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                    qualityOptionsAdapter.selectedRadio = (RadioButton) view;
                    qualityOptionsAdapter.selectedIndex = position;
                    return;
                }
                return;
            default:
                QualityOptionsAdapter qualityOptionsAdapter2 = this.state;
                PendingPurchase[] ua2 = qualityOptionsAdapter2.options;
                position = this.holder.getAdapterPosition();
                if (position < 0 || position >= ua2.length) {
                    return;
                }
                Context context = view.getContext();
                // Without an Activity context no lookup is started and the tap is dropped.
                Activity a = null;
                if (context instanceof Activity) {
                    a = (Activity) context;
                }
                if (a == null) {
                    return;
                }
                PendingPurchase pp = ua2[position];
                QualityOption qualityOption = pp.options;
                // A known size needs no lookup, so the row is reset to neither pending nor enabled
                // and redrawn.
                if (qualityOption.sizeLong != null) {
                    pp.pending = false;
                    pp.enabled = false;
                    qualityOptionsAdapter2.notifyItemChanged(position);
                    return;
                }
                String url = qualityOption.url;
                // Non-m3u8 links, and any option with a size URL, get lookups; the row is enabled
                // first and notified with pp as payload for a partial rebind.
                if (!DownloadRecord.isM3u8Url(url) || qualityOption.sizeUrl != null) {
                    pp.enabled = true;
                    pp.pending = false;
                    qualityOptionsAdapter2.notifyItemChanged(position, pp);
                    // Each slot prefers the size URL. Example: sizeUrl null, url "a", sizeUrlExtra
                    // null, urlExtra "b" gives [a, b] and two tasks.
                    ArrayList urls = new ArrayList();
                    String directUrl = qualityOption.sizeUrl;
                    if (directUrl == null) directUrl = qualityOption.url;
                    if (directUrl != null) {
                        urls.add(directUrl);
                    }
                    String fallbackUrl = qualityOption.sizeUrlExtra;
                    if (fallbackUrl == null) fallbackUrl = qualityOption.urlExtra;
                    if (fallbackUrl != null) {
                        urls.add(fallbackUrl);
                    }
                    // One timer is shared by every task started for this row.
                    ElapsedTimer timer = new ElapsedTimer(pp, position);
                    Iterator iterator = urls.iterator();
                    while (iterator.hasNext()) {
                        String urlToken = (String) iterator.next();
                        ExecutorService pool = AppHelper.getPool4Executor();
                        Runnable query = new r5_2(urlToken, qualityOptionsAdapter2, a, timer, 7);
                        ((ThreadPoolExecutor) pool).execute(query);
                    }
                    return;
                }
                // An m3u8 link with no size URL gets no lookup and is reset like the known-size
                // case.
                pp.pending = false;
                pp.enabled = false;
                qualityOptionsAdapter2.notifyItemChanged(position);
                return;
        }
    }
}
