/*
 * Search screen built on the folder activity. It prepares a config before the base onCreate,
 * replaces the toolbar and navigation row with a search bar, and starts background work on a
 * shared thread pool. On finish it returns the clicked search entry if there is one. Otherwise it
 * returns the collected search data as JSON when any was gathered, and with neither it sets no
 * result.
 */
package brivelin.app.lee.fileqwert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.l3;
import com.google.android.material.datepicker.l_2;

import brivelin.app.main.AppHelper;
import brivelin.app.main.FileListCache;
import brivelin.app.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import app.files.ui.SearchQueryListener;

/**
 * Search activity
 */
public class FileqwertFolderActivitySearchQw extends FileqwertFolderActivityQw {
    
    public ArrayList dataList;
    public String searchClick;
    public boolean searching;
    public String query;
    public SearchView searchView;
    /**
     * Key into searchTokenData for a list handed over by the caller; -1 means none was given.
     */
    public double arrayDbToken = -1;
    /**
     * Created only when the caller passed search_data, so search data is returned only to callers
     * that sent it.
     */
    public HashMap searchData = null;
    public boolean searchReady;
    public View searchBar;
    public boolean searchCancelled;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void finish() {
        // searchClick takes priority over searchData; when neither applies setResult is not
        // called, and the caller gets the default canceled result.
        if (searchClick != null) {
            Intent intent = new Intent();
            intent.putExtra("search_click", searchClick);
            setResult(Activity.RESULT_OK, intent);
        } else if (searchData != null && searchData.size() > 0) {
            JSONObject tmp = new JSONObject(searchData);
            Intent intent = new Intent();
            intent.putExtra("search_data", tmp.toString());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Called when initializing activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        config = new FileListCache();
        config.retryEnabled = true;
        config.callback = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.getStringExtra("search_data") != null)
            searchData = new HashMap<>();

        arrayDbToken = intent.getDoubleExtra("array_db_token", -1);
        // The handed-over list is removed from the map once read; without a token a fresh dataList
        // is created instead.
        if (arrayDbToken != -1) {
            config.activity = (ArrayList) searchTokenData.get(arrayDbToken);
            searchTokenData.remove(arrayDbToken);
        } else
            dataList = new ArrayList<>();
        useScroller = false;
        super.onCreate(savedInstanceState);
        ImageButton btnBack = findViewById(R.id.lxfm_fol_act_search_back);
        btnBack.setOnClickListener(new l_2(16, this));
        searchView = findViewById(R.id.lxfm_fol_act_search_view);
        searchView.requestFocus();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        recyclerView.setNestedScrollingEnabled(false);
        Toolbar toolbar = findViewById(R.id.lxfm_folder_activity_toolbar);
        LinearLayout linearLayout = findViewById(R.id.lxfm_fol_act_nav_cont);
        int tmp = View.GONE;
        toolbar.setVisibility(tmp);
        linearLayout.setVisibility(tmp);
        RelativeLayout searchCont = findViewById(R.id.lxfm_fol_act_search_cont);
        searchCont.setVisibility(View.VISIBLE);
        // The pool is cast to ThreadPoolExecutor, so getPool1Executor has to return one.
        ExecutorService pool = AppHelper.getPool1Executor();
        ThreadPoolExecutor tpExecutor = (ThreadPoolExecutor) pool;
        tpExecutor.execute(new l3(12, config, this));
    }

}
