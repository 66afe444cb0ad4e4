/*
 * Full-screen portrait editor screen that opens the file named in the launching intent. Back is
 * routed through an overlay or editor fragment before the screen closes. onCreate posts an i9
 * runnable with the file, its MIME type, the target type and the edit container. The overlay and
 * fragment fields are set from elsewhere and cleared in onDestroy.
 */
package brivelin.app.lee.phed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.ads.i9;

import brivelin.app.main.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.ExoSeekTouchListener;

import app.files.FileUtils;

import java.io.File;

import app.convert.ConvertFragment;
import app.convert.CountdownView;

public class FabEditActivity extends AppCompatActivity {
  public CountdownView playerOverlay;
  public ConvertFragment editorFragment;
  public static final int DEFAULT_MODE = 0;

  @Override
  public final void onBackPressed() {
		// With no overlay, the editor fragment may hold Back first; otherwise the back stack is
		// emptied and the activity closes.
		if (playerOverlay == null) {
		  // Pop the fragments off the back stack before leaving.
  		if (editorFragment != null && editorFragment.isAdded()) {
	  		// A jobState of 0 lets Back continue to close the activity; any other value means the
	  		// fragment consumed Back.
	  		if (editorFragment.jobState == 0) editorFragment = null;
	  		else return;
  		}
		  FragmentManager fm = getSupportFragmentManager();
		  int entryCount;
		  // Each pass pops one entry until the count read before popping is 1 or less, so every
		  // entry goes. With 3 entries it pops at counts 3, 2 and 1.
		  do {
			  entryCount = fm.getBackStackEntryCount();
			  if (entryCount > 0) {
				  fm.popBackStackImmediate();
			  }
		  } while (entryCount > 1);
		  super.onBackPressed();
		} else {
 			// While an overlay is set, Back never closes the activity. It clicks the overlay's
 			// action button if visible and drops the reference, and does nothing if the button is
 			// hidden.
 			if (playerOverlay.actionButton.getVisibility() == View.VISIBLE) {
  			playerOverlay.actionButton.performClick();
  			playerOverlay = null;
      }
      return;

		}  
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    super.onCreate(savedInstanceState);
    
    ExoSeekTouchListener.hideSystemUi(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.fab_edit);
    if (FileUtils.isStorageEmpty()) {
      FileUtils.loadStorageVolumes(this);
    }

    Intent intent = getIntent();
    String filePath = intent.getStringExtra("intent_file");
    String toType = intent.getStringExtra("intent_to_type");
		
		View fc = findViewById(R.id.papp_id_exo_fragment_cont);
		View fec = findViewById(R.id.fab_edit_cont);
		// new File throws on a null path, so the launching intent must carry intent_file.
		File f = new File(filePath);

		String mime = FileUtils.getMimeType(f.getName());
		
		// Posting defers the runnable until onCreate has returned and the views are in place.
		fc.post(new i9(this, f, mime, toType, fec, 8));
		
		FileqwertFolderActivityQw.setupWindowInsets(getWindow());
		FileqwertFolderActivityQw.clearLightStatusBars(getWindow());
  }

	@Override
	public final void onDestroy() {
		playerOverlay = null;
		editorFragment = null;
		super.onDestroy();
	}


}
