/*
 * Shows the settings screen, with a RecyclerView of options from OptionItemsModel and a container
 * where fragments such as LicenseFragment are put on the back stack. Tapping a library entry adds
 * a fragment that carries that view's id and text. The back button and frag_back pop it and
 * collapse the container once the last entry leaves.
 */
package brivelin.app.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public class InstafbAppSettingsActivityQw extends androidx.appcompat.app.AppCompatActivity {
    public OptionItemsModel adapter;
    public RecyclerView recyclerView;
    public FrameLayout fragmentContainer;

    /**
     * The clicked view must be a TextView, since its text becomes the fragment title.
     * addToBackStack lets back navigation remove the fragment again.
     */
    public void libraries_click(View view) {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fr = fm.beginTransaction();
        androidx.fragment.app.Fragment mf = new LicenseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_view_id", view.getId());
        final String bundle_title = ((TextView) view).getText().toString();
        bundle.putString("bundle_title", bundle_title);
        mf.setArguments(bundle);
        fr.add(R.id.app_settings_fragment, mf);
        fr.addToBackStack(null);
        fr.commit();
    }

    public void frag_back(View view) {
        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        final int fc = fm.getBackStackEntryCount();
        if (fc > 0) {
            fm.popBackStack();
            // fc was counted before popping, so a value of 1 means the last fragment is leaving
            // and the container height drops to 0.
            if (fc == 1) {
                fragmentContainer.getLayoutParams().height = 0;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        final int fc = fm.getBackStackEntryCount();
        // With no fragments stacked, back falls through to the default behaviour and closes the
        // activity.
        if (fc > 0) {
            fm.popBackStack();
            if (fc == 1) {
                fragmentContainer.getLayoutParams().height = 0;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Drawing behind the system bars is set before super.onCreate so the window is laid out
        // edge to edge from the start.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instafb_app_settings_qw);
        AdManager adHost = AdManager.instance;
        // A fullscreen ad is shown only when an AdManager instance already exists.
        if (adHost != null) adHost.showFullscreen(this);
        recyclerView = findViewById(R.id.app_settings_rv);
        fragmentContainer = findViewById(R.id.app_settings_fragment);
        setSupportActionBar((Toolbar) findViewById(R.id.app_settings_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new OptionItemsModel(InstafbAppSettingsActivityQw.this);
        recyclerView.setAdapter(adapter);
        // Set up window insets
        Window window = getWindow();
        FileqwertFolderActivityQw.clearLightStatusBars(window);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu item reaches the default handling.
        return true;
    }
}
