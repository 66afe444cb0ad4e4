package brivelin.app.main;

/**
 * Activity-scoped view model: message carries the page's modify_ads_fullscreen value to AdFragment.
 */
public class SettingsViewModel extends androidx.lifecycle.ViewModel {
    public androidx.lifecycle.MutableLiveData message;
}
