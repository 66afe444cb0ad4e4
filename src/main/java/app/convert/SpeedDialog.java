/*
 * Builds and shows a dialog with two seek bars, one for the encoder preset and one for CRF
 * quality. Both are seeded from saved preferences. SpeedSeekListener writes each slider move back
 * into preset and crf, and the positive button receives this object to read them.
 */
package app.convert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.u9_2;

import brivelin.app.main.DialogCloser;
import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

public final class SpeedDialog {

    /**
     * Index i is CRF slider progress i. Progress 0 is CRF 28 and progress 10 is CRF 18, so moving
     * right lowers the CRF value.
     */
    public static final int[] CRF_VALUES = {28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18};
    /**
     * Index i is preset slider progress i across nine names. The default "superfast" sits at index
     * 7.
     */
    public final String[] PRESET_NAMES = {"veryslow", "slower", "slow", "medium", "fast", "faster", "veryfast", "superfast", "ultrafast"};
    public String preset = "superfast";
    public int crf = 23;

    public SpeedDialog(Context context, StopTask stopTask) {
        View view = LayoutInflater.from(context).inflate(R.layout.hvid_convert_speed_dia, null);
        android.widget.SeekBar spSeek = view.findViewById(R.id.hvid_convert_speed_spseek);
        android.widget.SeekBar qSeek = view.findViewById(R.id.hvid_convert_speed_qseek);
        // The maxima 8 and 10 keep progress inside the nine- and eleven-entry arrays used by
        // SpeedSeekListener.
        spSeek.setMax(8);
        qSeek.setMax(10);
        TextView spVal = view.findViewById(R.id.hvid_convert_speed_spval);
        TextView qVal = view.findViewById(R.id.hvid_convert_speed_qval);
        spSeek.setOnSeekBarChangeListener(new SpeedSeekListener(this, spVal, 0));
        qSeek.setOnSeekBarChangeListener(new SpeedSeekListener(this, qVal, 1));
        // A saved preset overrides the default. A saved name not in PRESET_NAMES matches no loop
        // entry, so the slider is left untouched.
        String pref = AppHelper.prefStringConcat(context, "sp_ffmpeg_preset", null);
        if (pref != null) {
            preset = pref;
        }
        for (int i = 0; i < 9; i++) {
            if (preset.equals(PRESET_NAMES[i])) {
                spSeek.setProgress(i);
                // progress 0 fires no change event, so the label is set here
                if (i == 0) {
                    spVal.setText(preset);
                }
                break;
            }
        }
        // -1 means no saved CRF, so the default 23 (slider index 5) stays. A saved value outside
        // 18 to 28 matches nothing and leaves the slider untouched.
        int crf = AppHelper.prefIntRaw(context, "sp_ffmpeg_crf", -1);
        if (crf != -1) {
            this.crf = crf;
        }
        for (int i = 0; i < 11; i++) {
            if (this.crf == CRF_VALUES[i]) {
                qSeek.setProgress(i);
                if (i == 0) {
                    qVal.setText(describeCrf(this.crf));
                }
                break;
            }
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context).setView(view);
        builder.setNegativeButton("Cancel", new DialogCloser(28));
        builder.setPositiveButton("Confirm", new u9_2(this, context));
        // The stopTask is handed to the dismiss listener, so closing the dialog by either button
        // or by cancelling goes through it.
        builder.setOnDismissListener(new app.files.ui.CallableDismissListener(stopTask, 1));
        builder.create().show();
    }

    /**
     * Maps a CRF value to a quality label. Any value outside 18 to 28 falls back to "medium", the
     * same label as the default 23.
     */
    public static String describeCrf(int crf) {
        switch (crf) {
            case 18:
                return "ultra good";
            case 19:
                return "super good";
            case 20:
                return "very good";
            case 21:
                return "above good";
            case 22:
                return "good";
            case 23:
                return "medium";
            case 24:
                return "below medium";
            case 25:
                return "average";
            case 26:
                return "below average";
            case 27:
                return "poor";
            case 28:
                return "below poor";
            default:
                return "medium";
        }
    }
}
