/*
 * Adds up elapsed milliseconds for one list item until a stop is reported, and publish pushes
 * either the total or a pending, cleared state into the owner's option before telling the adapter
 * that row id changed.
 */
package brivelin.app.main;

public final class ElapsedTimer {
    public final PendingPurchase owner;
    public final int id;

    public long elapsedMillis = 0L;
    public boolean stopped;

    public ElapsedTimer(PendingPurchase owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    public static void publish(QualityOptionsAdapter adapter, ElapsedTimer timer) {
        PendingPurchase option = timer.owner;
        QualityOption quality = option.options;
        if (timer.stopped) {
            option.pending = true;
            option.enabled = false;
            quality.sizeLong = null;
        } else {
            option.pending = false;
            option.enabled = false;
            quality.sizeLong = String.valueOf(timer.elapsedMillis);
        }
        adapter.notifyItemChanged(timer.id, option);
    }
    /**
     * Once stopped, every later call is ignored. The stopping call's own delta is not added, so
     * accumulate(false, 300) followed by accumulate(true, 50) leaves 300.
     */
    public final void accumulate(boolean stop, long delta) {
        if ((this.stopped)) {
            return;
        }
        this.stopped = stop;
        if (!stop) {
            this.elapsedMillis = this.elapsedMillis + delta;
        }
    }
}
