/*
 * Renders ListItem entries, each wrapping a JSON object, as rows with a thumbnail, type icon,
 * title, quality text and a link line. When the JSON carries dyn_data, a cached or newly built
 * DownloadItem supplies the thumbnail and fills in a missing link or quality. Otherwise the item's
 * label is loaded as the thumbnail image. Each created holder is its own row click listener and
 * points back to this adapter.
 */
package brivelin.app.main;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.lee.dlqwert.DynMeta;
import brivelin.app.lee.dlqwert.MediaHelper;

public final class VideoListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Used to format file sizes, so it must be set before any row shows a size.
     */
    public Context context;

    /**
     * Holds ListItem objects; bind casts each element, so any other type fails there.
     */
    public ArrayList items;

    public androidx.fragment.app.FragmentManager fragmentManager;

    public VideoListFragment listener;

    // Number of rows
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Binds one row
    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ListItem listItem = (ListItem) this.items.get(position);
        JSONObject json = listItem.json;
        String qualityText = json.optString("quality_text");
        TextView qualityTextView = (TextView) itemViewHolder.detailView;
        ImageView thumbView = (ImageView) itemViewHolder.iconView;
        qualityTextView.setText(qualityText);
        // optString returns an empty string for a missing key, so an absent quality_text hides the
        // view.
        if (qualityText.isEmpty()) {
            qualityTextView.setVisibility(View.GONE);
        } else {
            qualityTextView.setVisibility(View.VISIBLE);
        }
        // Any mime type beginning with audio, such as audio/mpeg, gets the music icon; a missing
        // mime gets the video icon.
        boolean isAudio = json.optString("mime").startsWith("audio");
        ImageView typeIcon = (ImageView) itemViewHolder.arrowView;
        if (isAudio) {
            typeIcon.setImageResource(R.drawable.fxdl_ic_music_d);
        } else {
            typeIcon.setImageResource(R.drawable.ic_video_thumb_w);
        }
        ((TextView) itemViewHolder.subtitleView).setText(json.optString("title"));
        // The old image is cleared first so that a reused row does not show the previous item's
        // thumbnail while the new one loads.
        thumbView.setImageDrawable(null);
        ConcurrentHashMap cache = MediaHelper.cache;
        JSONObject dynData = json.optJSONObject("dyn_data");
        if (dynData != null) {
            DownloadItem item = MediaHelper.lookupById(dynData);
            // An item that is not in the cache is built from dyn_data, so its thumbnail can still
            // load.
            if (item == null) {
                item = new DownloadItem(dynData);
            }
            MediaHelper.loadThumbnail(thumbView, item, null, this.listener);
            DynMeta dynMeta = item.mediaInfo;
            // Take the link from dyn_data when the item has none
            if (dynMeta != null && listItem.link == null && dynMeta.durationText != null) {
                // The value is written back to the ListItem, so later binds keep it.
                listItem.link = dynMeta.durationText;
            }
            // A missing or Quality Unknown label is replaced by the resolution, or failing that by
            // the size; e.g. 3000000 bytes with no resolution shows roughly 3 MB.
            if (dynMeta != null && ((qualityText.isEmpty() || qualityText.equalsIgnoreCase("Quality Unknown")) && (dynMeta.resolution != null || dynMeta.size > 0))) {
                String formattedSize = item.mediaInfo.resolution != null
                        ? item.mediaInfo.resolution
                        : Formatter.formatFileSize(context, dynMeta.size);
                qualityTextView.setText(formattedSize);
                qualityTextView.setVisibility(View.VISIBLE);
            }
        } else {
            String label = listItem.label;
            if (label != null) {
                AppHelper.loadIconImage(new ImageLoadRequest(thumbView, label, true));
            }
        }
        TextView durationTextView = (TextView) itemViewHolder.titleView;
        // The view with the duration ID shows the link, which may still be null.
        durationTextView.setText(listItem.link);
    }

    // Creates one row
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.instafb_activity_vlist_rv_qw, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(row);
        itemViewHolder.owner = this;
        row.setOnClickListener(itemViewHolder);
        itemViewHolder.iconView = row.findViewById(R.id.act_vlist_thumb);
        itemViewHolder.titleView = row.findViewById(R.id.act_vlist_duration);
        itemViewHolder.arrowView = row.findViewById(R.id.act_vlist_icon);
        itemViewHolder.subtitleView = row.findViewById(R.id.act_vlist_title);
        itemViewHolder.detailView = row.findViewById(R.id.quality_text);
        return itemViewHolder;
    }
}
