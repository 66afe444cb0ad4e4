package brivelin.app.main;

public class DownloadViewModel extends androidx.lifecycle.p0_2 {

    /**
     * One instance shared across screens, so its live data outlives any single screen.
     */
    public static final DownloadViewModel shared = new DownloadViewModel();

    public androidx.lifecycle.z_2 loading = new androidx.lifecycle.z_2();
    public androidx.lifecycle.z_2 error = new androidx.lifecycle.z_2();
    public androidx.lifecycle.z_2 success = new androidx.lifecycle.z_2();
    public androidx.lifecycle.z_2 progress = new androidx.lifecycle.z_2();
    /**
     * Uses the list-keeping live data so every posted download item is remembered.
     */
    public DownloadListLiveData downloads = new DownloadListLiveData();

}
