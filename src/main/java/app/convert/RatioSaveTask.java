/*
 * Applies a custom aspect ratio entered in the prompt. It writes the ratio into the dialog,
 * replaces the menu entry at ratioId, and updates the dialog's label.
 */
package app.convert;

import java.util.concurrent.Callable;

public final class RatioSaveTask implements Callable {
    public final RatioMenuListener owner;
    public final CallableWrapper params;
    public final int ratioId;

    public RatioSaveTask(RatioMenuListener owner, CallableWrapper params, int ratioId) {
        this.owner = owner;
        this.params = params;
        this.ratioId = ratioId;
    }

    @Override
    public final Object call() {
        ConvertDialog dialog = this.owner.activity;
        int[] ratios = new int[2];
        CallableWrapper params = this.params;
        // delayMs and repeatCount on the wrapper carry the numerator and denominator. For example,
        // 4 and 5 give {4, 5} and the label "4:5 Custom Ratio".
        int num = params.delayMs;
        ratios[0] = num;
        int denom = params.repeatCount;
        ratios[1] = denom;
        dialog.aspectRatio = ratios;

        StringBuilder sep = new StringBuilder().append(num).append(":");
        String name = sep.append(denom).append(" Custom Ratio").toString();
        RatioOption option = new RatioOption(name, dialog.aspectRatio);
        // set, not add, so the list size and the other ids stay unchanged. The new label still
        // ends in "Custom Ratio", so picking it again prompts anew.
        RatioOption.options.set(ratioId, option);

        dialog.aspectRatioValue.setText(name);
        return null;
    }
}
