package tracking;

/**
 * State of one paste or delete run, shared by the task, its progress timer and the Cancel
 * button: how the target is written (directly or through SAF uris per volume), whether a move
 * stays on one volume ("yes", "no" or "check" per item), the scan totals and the cancel flag.
 */
public final class TransferState {
    public boolean directWrite;
    public Object moveMode = "no";
    public Object uriMap;
    public Object scanState;
    public volatile boolean cancelled;

    public TransferState(int unused, byte unused2) {
    }
}
