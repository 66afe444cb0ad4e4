package com.google.android.gms.internal.ads;

import android.view.View;
import java.util.concurrent.Callable;

import app.convert.CallableWrapper;
import app.convert.ConvertFragment;
import app.convert.ConvertJob;

/**
 * Callable of the editor, by kind. Kind 17: after the custom crop ratio dialog filled the wrapper
 * (delayMs:repeatCount), closes the crop options and fits the crop overlay to that ratio.
 */
public final class x4_2 implements Callable {
    public final int kind;
    public final ConvertFragment fragment;
    public final CallableWrapper params;

    public x4_2(int kind, ConvertFragment fragment, CallableWrapper params) {
        this.kind = kind;
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public final Object call() {
        int[] ratio = {params.delayMs, params.repeatCount};
        fragment.cropOptions.setVisibility(View.GONE);
        ConvertJob job = (ConvertJob) fragment.controller.player.getCurrentMediaItem().localConfiguration.tag;
        fragment.resizer.fitToAspect(job.width, job.height, ratio);
        return null;
    }
}
