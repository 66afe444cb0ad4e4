package brivelin.app.lee.browser;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public View extraView;
    public ImageView icon;
    public TextView title;
    public TextView site;
    public View delete;
    public ImageButton append;

    public SuggestionViewHolder(View itemView) {
        super(itemView);
    }
}
