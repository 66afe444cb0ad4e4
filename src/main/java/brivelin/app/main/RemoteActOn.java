/*
 * Shows a full-screen remote screen with a back control, adds window flags and system UI
 * visibility, and draws edge to edge.
 */
package brivelin.app.main;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public class RemoteActOn extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle b) {
        // Set before super.onCreate so the content draws behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(b);
        setContentView(R.layout.remote_act_on);
        getWindow().addFlags(128);
        findViewById(R.id.remote_on_back).setOnClickListener(new com.google.android.material.datepicker.l_2(8, this));
        Window window = getWindow();
        FileqwertFolderActivityQw.setupWindowInsets(window);
        window.getDecorView().setSystemUiVisibility(3846);
    }
}
