/*
 * Updates a label with the chunk-size seek bar value in kilobytes, showing ∞ for 50 and below.
 */
package brivelin.app.main;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ChunkSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;

    public ChunkSizeListener(TextView titleView) {
        this.label = titleView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        String riskInfo;
        // Example: a value of 50 shows "∞" and 51 shows "51 KB". Any value up to 50 is displayed
        // as unlimited.
        if (value <= 50) {
            riskInfo = "∞";
        } else {
            riskInfo = value + " KB";
        }
        String textDetail = "Download chunks size: " + riskInfo;
        label.setText(textDetail);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
