/*
 * Plays one named attention animation on the browser activity's floating action button through the
 * YoYo library; because it touches a view, this Runnable is meant to be posted to the UI thread.
 */
package brivelin.app.main;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class AnimationRunnable implements Runnable {

    public final JsBridge holder;
    public final String animation;
    public final int duration;
    public final int repeatCount;

    public AnimationRunnable(JsBridge bridge, String anim, int dur, int r) {
        this.holder     = bridge;
        this.animation  = anim;
        this.duration   = dur;
        this.repeatCount  = r;
    }

    public void run() {
        // Tada is the fallback, so any name other than rotate, drop, zoom or shake still animates.
        Techniques technique = Techniques.Tada;
        switch (animation) {
            case "rotate":
                technique = Techniques.RotateIn;
                break;
            case "drop":
                technique = Techniques.DropOut;
                break;
            case "zoom":
                technique = Techniques.ZoomInDown;
                break;
            case "shake":
                technique = Techniques.Shake;
                break;
        }
        YoYo.with(technique).duration(duration).repeat(repeatCount).playOn(holder.activity.fab);
    }
}
