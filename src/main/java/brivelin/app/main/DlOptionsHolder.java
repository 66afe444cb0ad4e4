/*
 * Holds the widget references for one quality-option row; the constructor only wraps the view, so
 * every field stays null until QualityOptionsAdapter.onCreateViewHolder fills it from
 * findViewById.
 */
package brivelin.app.main;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

public final class DlOptionsHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    // Row widgets, filled in by the quality options adapter

    public TextView     hdBestLabel;
    public TextView     qualityLabel;
    public RadioButton  radioButton;
    public TextView     othersLabel;
    public ProgressBar  sizeProgress;
    public TextView     sizeText;
    public Button       sizeRetryButton;
    public View         proOnlyBadge;

    public DlOptionsHolder(View view) {
        super(view);
    }
}
