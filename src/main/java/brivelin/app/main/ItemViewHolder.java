package brivelin.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import recycler.ListItemHolder;

public final class ItemViewHolder extends ListItemHolder
        implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public ImageView iconView;
    public ImageView arrowView;
    public VideoListAdapter owner;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final void onClick(View view) {
        VideoListAdapter adapter = this.owner;
        int position = this.getItemPosition();
        if (position >= 0 && position < adapter.items.size()) {
            ResponseData item = (ResponseData) adapter.items.get(position);
            DownloadOptionsFragment fragment = new DownloadOptionsFragment();
            fragment.videoJson = item.json;
            fragment.delayMs = fragment.videoJson.optString("delay", "250");
            FragmentManager manager = adapter.fragmentManager;
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.doAddOp(R.id.fragment, fragment, null, 1);
            transaction.c();
            transaction.commitInternal(true);
        }
    }
}
