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

public class InstafbAppSettingsActivityQw extends h.j_2 {
    public OptionItemsModel adapter;
    public RecyclerView recyclerView;
    public FrameLayout fragmentContainer;

    public void libraries_click(View view) {
        androidx.fragment.app.h0_2 fm = n();
        androidx.fragment.app.a_2 fr = new androidx.fragment.app.a_2(fm);
        androidx.fragment.app.s_2 mf = new MediaInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_view_id", view.getId());
        final String bundle_title = ((TextView) view).getText().toString();
        bundle.putString("bundle_title", bundle_title);
        mf.Q(bundle);
        fr.f(R.id.app_settings_fragment, mf, null, 1);
        fr.c();
        fr.e(false);
    }

    public void frag_back(View view) {
        final androidx.fragment.app.h0_2 fm = n();
        final int fc = fm.B();
        if (fc > 0) {
            fm.O();
            if (fc == 1) {
                fragmentContainer.getLayoutParams().height = 0;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        final androidx.fragment.app.h0_2 fm = n();
        final int fc = fm.B();
        if (fc > 0) {
            fm.O();
            if (fc == 1) {
                fragmentContainer.getLayoutParams().height = 0;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        androidx.activity.q_2.a(InstafbAppSettingsActivityQw.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instafb_app_settings_qw);
        AdHost adHost = AdHost.instance;
        if (adHost != null) adHost.showFullscreen(this);
        recyclerView = findViewById(R.id.app_settings_rv);
        fragmentContainer = findViewById(R.id.app_settings_fragment);
        u((Toolbar) findViewById(R.id.app_settings_toolbar));
        m().Y(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new OptionItemsModel(InstafbAppSettingsActivityQw.this);
        recyclerView.setAdapter(adapter);
        // Set up window insets
        Window window = getWindow();
        FileqwertFolderActivityQw.configureWindowInsets(window);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
