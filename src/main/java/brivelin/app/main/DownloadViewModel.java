/*
 * Groups the LiveData channels for download state in one process-wide instance, shared, created
 * directly rather than through a ViewModelProvider; downloads is a DownloadListLiveData, so every
 * item posted or set there is also kept in its items list.
 */
package brivelin.app.main;

public class DownloadViewModel extends androidx.lifecycle.ViewModel {

    public static final DownloadViewModel shared = new DownloadViewModel();

    public androidx.lifecycle.MutableLiveData loading = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData error = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData success = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData progress = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData events = new androidx.lifecycle.MutableLiveData();
    public DownloadListLiveData downloads = new DownloadListLiveData();

}
