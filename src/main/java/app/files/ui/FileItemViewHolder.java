/*
 * Row holder for StorageAdapter items. It forwards taps and long presses, with the row's position,
 * to CommonUtils, but only after checking that position against the owner's itemCount. This class
 * never assigns its view fields or owner, so owner must be set before any click arrives.
 */
package app.files.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.CommonUtils;

import androidx.recyclerview.widget.RecyclerView;

public final class FileItemViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
    public View contentBackground;
    public View selectionOverlay;
    public View menuButton;
    public View rootView;
    public TextView detailView;
    public TextView countView;
    public ImageView badgeView;
    public TextView nameView;
    public View checkBackground;
    public ImageView iconView;
    public ImageView imageView;
    public TextView sizeView;
    public StorageAdapter owner;

    public FileItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        // getPosition returns -1 while the row is unbound; clicks at that position, or at
        // positions past itemCount, are dropped.
        int position = getPosition();

        if (position >= 0) {
            StorageAdapter owner = this.owner;
            if (position < owner.itemCount) {
                CommonUtils.onItemClick(owner, position, this);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = this.getPosition();

        if (position >= 0) {
            StorageAdapter owner = this.owner;
            if (position < owner.itemCount) {
                // CommonUtils.handleItemSelection decides whether the long press is consumed;
                // out-of-range positions return false.
                return CommonUtils.handleItemSelection(owner, position, this);
            }
        }
        return false;
    }
}
