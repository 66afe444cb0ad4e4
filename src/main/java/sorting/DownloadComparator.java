package sorting;

import java.util.Comparator;

import brivelin.app.lee.dlqwert.DownloadInfo;

/** Orders downloads; kind 4 is the queue order (DownloadInfo.totalBytes), oldest first. */
public final class DownloadComparator implements Comparator<DownloadInfo> {
    public final int kind;

    public DownloadComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(DownloadInfo a, DownloadInfo b) {
        return Long.compare(a.totalBytes, b.totalBytes);
    }
}
