package a7;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Completion listener whose kind picks the job. Kind 7 launches the in-app review flow on the
 * activity once the review info has arrived.
 */
public final class l_2 implements OnCompleteListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public l_2(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            default:
                // A failed request shows nothing; the next start asks again.
                if (task.isSuccessful()) {
                    ((ReviewManager) this.owner).launchReviewFlow((Activity) this.target, (ReviewInfo) task.getResult());
                }
        }
    }
}
