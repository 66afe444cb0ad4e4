/*
 * Shows the thread count from one seek bar and ties a second bar to it: below 2 threads the second
 * bar is forced to 0, and from 2 threads up it is raised to 200 if it was at 0.
 */
package brivelin.app.main;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ThreadCountListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final SeekBar seekBar;

    public ThreadCountListener(TextView titleView, SeekBar seekBar) {
        this.label = titleView;
        this.seekBar = seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

        label.setText(String.valueOf("No. of threads: " + value));

        ProgressBar seekBar2 = this.seekBar;

        // Example: a value of 1 sets the other bar to 0. A value of 4 with the other bar at 0 sets
        // it to 200, while a bar already at 120 stays at 120.
        if (value < 2) {
            seekBar2.setProgress(0);
            return;
        }

        if (seekBar2.getProgress() == 0) {
            seekBar2.setProgress(200);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
