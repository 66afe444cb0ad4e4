package brivelin.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder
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
        int position = this.getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            ListItem item = (ListItem) adapter.items.get(position);
            DownloadOptionsFragment fragment = new DownloadOptionsFragment();
            fragment.videoJson = item.json;
            fragment.delayMs = fragment.videoJson.optString("delay", "250");
            FragmentManager manager = adapter.fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment, fragment, null);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }
}
