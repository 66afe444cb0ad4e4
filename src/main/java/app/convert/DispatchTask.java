package app.convert;

/**
 * Runs the job chosen by kind, casting target to the type that kind expects; a mismatched target
 * throws ClassCastException. Kind 1 is the editor's playhead update; the library kinds are kept in
 * left-out/.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                PlayerController.updateProgress((PlayerController) this.target);
                return;
        }
    }
}
