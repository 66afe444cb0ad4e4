/*
 * Runnable that shows one of three pieces of UI in the JsBridge owner's activity, chosen by mode.
 * Mode 0 opens a download options fragment, mode 1 fills and shows a login banner, and any other
 * value opens an ad fragment. The three strings mean different things in each mode and are copied
 * into fields of the target.
 */
package brivelin.app.main;

import android.view.View;
import android.widget.TextView;

import brivelin.app.lee.browser.BrowserTaskRunner;

import org.json.JSONObject;

public final class UiTask implements Runnable {
    public final int mode;

    public final JsBridge owner;
    public final String text;
    public final String subtitle;
    public final String json;

    public UiTask(JsBridge owner, String text, String subtitle, String json, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.text = text;
        this.subtitle = subtitle;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: {
            DownloadOptionsFragment fragment = new DownloadOptionsFragment();
            fragment.videoUrl = text;
            fragment.delayMs = subtitle;
            // A null json leaves videoJson unset, and malformed json is swallowed with the same
            // result.
            if (json != null) {
                try {
                    fragment.videoJson = new JSONObject(json);
                } catch (Exception ignored) {
                }
            }
            androidx.fragment.app.FragmentManager manager = owner.activity.getSupportFragmentManager();
            manager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // Both fragment modes add onto R.id.fragment and join the back stack, so Back removes
            // them. commitAllowingStateLoss still commits after the activity has saved its state,
            // though the change can then be lost on restore.
            transaction.add(R.id.fragment, fragment, null);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            break;
        }
        case 1: {
            login.FbLoginHelper banner = owner.activity.fbLoginHelper;
            // If there is no banner helper, mode 1 does nothing.
            if (banner != null) {
                ((TextView) banner.text1).setText(text);
                ((TextView) banner.text2).setText(subtitle);
                banner.payload = json;
                View view = (View) banner.container;
                view.setVisibility(View.VISIBLE);
                // After the container is made visible, a follow-up task is posted to the view's
                // queue, so it runs on a later UI pass rather than immediately.
                view.post(new BrowserTaskRunner(3, banner));
            }
            break;
        }
        default: {
            AdFragment fragment = new AdFragment();
            fragment.titleText = text;
            // Here subtitle and json are stored unchanged, as strings, in hasDelay and
            // delayMillis.
            fragment.hasDelay = subtitle;
            fragment.delayMillis = json;
            androidx.fragment.app.FragmentManager manager = owner.activity.getSupportFragmentManager();
            manager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment, fragment, null);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            break;
        }
        }
    }
}
