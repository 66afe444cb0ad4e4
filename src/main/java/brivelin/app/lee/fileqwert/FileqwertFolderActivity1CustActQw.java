/*
 * Folder activity variant that takes its two lists from the static searchTokenData map before the
 * base onCreate runs. The keys are double tokens passed as intent extras. Each list is removed
 * from the map when read and put back under the same token when state is saved, so a recreated
 * activity can find it again.
 */
package brivelin.app.lee.fileqwert;

import android.content.Intent;
import android.os.Bundle;

import brivelin.app.main.FileListCache;

import java.util.ArrayList;

public class FileqwertFolderActivity1CustActQw extends FileqwertFolderActivityQw {

    /**
     * -1 means no list was handed over under this extra.
     */
    public double arrayToken = -1;
    public double arrayDbToken = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        Intent intent = getIntent();
        hideActBtns = intent.getBooleanExtra("hide_act_btns", false);
        config = new FileListCache();
        String dir = intent.getStringExtra("dir_path");
        // dir_path is required here; a path that does not start with a slash sets finishOnSuccess.
        if (!dir.startsWith("/"))
            config.finishOnSuccess = true;
        arrayDbToken = intent.getDoubleExtra("array_db_token", -1);
        arrayToken = intent.getDoubleExtra("array_token", -1);
        if (arrayDbToken != -1) {
            config.activity = (ArrayList) searchTokenData.get(arrayDbToken);
            searchTokenData.remove(arrayDbToken);
        }
        if (arrayToken != -1) {
            config.callback = (ArrayList) searchTokenData.get(arrayToken);
            searchTokenData.remove(arrayToken);
        }
        if (config.callback == null)
            config.callback = new ArrayList<>();
        config.notifyUser = true;
        if (config.activity == null)
            config.activity = new ArrayList<>((ArrayList) config.callback);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState){
        if (arrayToken != -1) {
            searchTokenData.put(arrayToken, config.callback);
        }
        if (arrayDbToken != -1) {
            searchTokenData.put(arrayDbToken, config.activity);
        }
        super.onSaveInstanceState(outState);
    }

}
