/*
 * Slider listener shared by SpeedDialog's two seek bars. On each progress change it turns the
 * slider index into a preset name or a CRF value, stores it on the dialog and shows it in the
 * paired label.
 */
package app.convert;

import android.widget.SeekBar;
import android.widget.TextView;

public final class SpeedSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    // 0 for the preset seek bar, anything else for the CRF seek bar
    public final int mode;

    public final SpeedDialog owner;
    public final TextView valueView;


    public SpeedSeekListener(SpeedDialog owner, TextView valueView, int mode) {
        super();
        this.mode = mode;

        this.owner = owner;
        this.valueView = valueView;
    }

    /**
     * These private methods and the tracking callbacks are empty. Only progress changes update the
     * dialog.
     */
    private final void onSeekStart(SeekBar seekBar) {
    }

    private final void onSeekEnd(SeekBar seekBar) {
    }

    private final void onSeekTick(SeekBar seekBar) {
    }

    private final void onSeekChanged(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress indexes the arrays directly and stays inside them because of the maxima
        // SpeedDialog sets. In preset mode, progress 3 gives "medium". In CRF mode, progress 3
        // gives CRF 25, shown as "average".
        switch (mode) {
            case 0:
                SpeedDialog dialog = owner;
                String preset = dialog.PRESET_NAMES[progress];
                owner.preset = preset;
                valueView.setText(preset);
                return;
            default:
                int crfValue = SpeedDialog.CRF_VALUES[progress];
                owner.crf = crfValue;
                String crfDesc = SpeedDialog.describeCrf(crfValue);
                valueView.setText(crfDesc);
                return;
        }
    }
}
