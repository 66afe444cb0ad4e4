/*
 * Shows and edits the file browser's settings: hidden files, the sp_media_auto flag, whether to
 * ask on copy or move, and which of three copy modes applies. onCreate fills the check boxes from
 * static fields on FileqwertFolderActivityQw, reading the two copy flags from preferences the
 * first time. Only after that does it attach SettingsCheckListener instances keyed 0 to 3.
 * applySetting takes a box and its new state, updates the matching static field and label, and
 * passes the value to AppHelper.prefInt under that setting's key. applySetting does nothing until
 * onResume has set resumed.
 */
package brivelin.app.lee.fileqwert;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import brivelin.app.main.R;

import app.files.FileUtils;

import app.files.ui.SettingsCheckListener;

import brivelin.app.main.AppHelper;

public class FileqwertFolderActivitySettingsQw extends AppCompatActivity {
  public CheckBox showHiddenCheck, clearCheck;
  public TextView showHiddenText, clearText;
  /**
   * Stays false until the first onResume, so applySetting ignores any change made while the screen
   * is still being built or restored.
   */
  public boolean resumed;
  public CheckBox[] copyModeBoxes;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate so the window draws edge to edge from the first layout.
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fileqwert_activity_settings_qw);
  
    Toolbar toolbar = findViewById(R.id.lxfm_fol_act_settings_toolbar);
    setSupportActionBar(toolbar);
  
    // Storage volumes are loaded only when none are held yet, so coming back to this screen does
    // not reload them.
    if (FileUtils.isStorageEmpty()) {
      FileUtils.loadStorageVolumes(this);
    }

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
    ((TextView) findViewById(R.id.lxfm_fol_act_cm_title)).setVisibility(View.GONE);
    
    LinearLayout wrapper = findViewById(R.id.lxfm_fol_act_cm_wrapper);
    int p = FileqwertFolderActivityQw.itemMargin;
    // Left padding is twice the shared item margin and the top gets none; with an itemMargin of 8
    // the padding is 16, 0, 8, 8.
    wrapper.setPadding(p * 2, 0, p, p);
    
    showHiddenCheck = findViewById(R.id.lxfm_fol_act_set_shchk);
    clearCheck = findViewById(R.id.lxfm_fol_act_set_clrchk);
    showHiddenText = findViewById(R.id.lxfm_fol_act_set_shtext2);
    clearText = findViewById(R.id.lxfm_fol_act_set_clrtext2);
    
    CheckBox[] copyModeBoxes = {
      findViewById(R.id.lxfm_fol_act_cm_replace),
      findViewById(R.id.lxfm_fol_act_cm_keep),
      findViewById(R.id.lxfm_fol_act_cm_none)
    };
    
    this.copyModeBoxes = copyModeBoxes;
    CheckBox askChk = findViewById(R.id.lxfm_fol_act_cm_ask);
    
    // The value -1 marks a flag not yet read from preferences; a stored -1 (never set) falls back
    // to asking, so the ask box starts checked on first run.
    if (FileqwertFolderActivityQw.copyMoveAsk == -1) {
      int value = AppHelper.prefInt(this, "copy_move_ask", -1);
      FileqwertFolderActivityQw.copyMoveAsk = (value == -1) ? 1 : value;
    }
    
    // 10 means no copy mode is loaded yet. If the stored value is also missing (-1), the mode
    // stays 10 and none of the three boxes is checked below.
    if (FileqwertFolderActivityQw.copyMoveMode == 10) {
      int value = AppHelper.prefInt(this, "copy_move", -1);
      if (value != -1) FileqwertFolderActivityQw.copyMoveMode = value;
    }

    if (FileqwertFolderActivityQw.copyMoveAsk == 1) {
      askChk.setChecked(true);
    }

    // Only modes 0, 1 and 2 tick a box, in the same order as copyModeBoxes: replace, keep, none.
    switch (FileqwertFolderActivityQw.copyMoveMode) {
      case 0:
      copyModeBoxes[0].setChecked(true);
      break;
      case 1:
      copyModeBoxes[1].setChecked(true);
      break;
      case 2:
      copyModeBoxes[2].setChecked(true);
      break;
    }

    if (FileqwertFolderActivityQw.showHiddenSaved == 1) {
      showHiddenCheck.setChecked(true);
      showHiddenText.setText("Yes");
    }

    if (FileqwertFolderActivityQw.spMediaAuto == 1) {
      clearCheck.setChecked(true);
      clearText.setText("Yes");
    }

    // Listeners are attached after the initial setChecked calls above, so filling in the saved
    // state does not reach them.
    showHiddenCheck.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
    clearCheck.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
    askChk.setOnCheckedChangeListener(new SettingsCheckListener(this, 2));
    for (CheckBox cb : copyModeBoxes) {
      cb.setOnCheckedChangeListener(new SettingsCheckListener(this, 3));
    }
    
    FileqwertFolderActivityQw.clearLightStatusBars(getWindow());
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onResume() {
    super.onResume();
    resumed = true;
  }

  /**
   * Row click handler: tapping a whole row flips its check box, the same as tapping the box
   * itself. Other views are ignored.
   */
  public void set_list_click(View v) {
    switch (v.getId()) {
      case R.id.lxfm_fol_act_set_sh_wrapper:
      boolean showHidden = showHiddenCheck.isChecked();
      if (showHidden) {
        showHiddenCheck.setChecked(false);
      } else {
        showHiddenCheck.setChecked(true);
      }
      break;
      case R.id.lxfm_fol_act_set_clr_wrapper:
      boolean clearChecked = clearCheck.isChecked();
      if (clearChecked) {
        clearCheck.setChecked(false);
      } else {
        clearCheck.setChecked(true);
      }
      break;
    }
  }

  public final void applySetting(CheckBox cb, boolean checked) {
    if (!resumed) return;

    int id = cb.getId();

    if (id == R.id.lxfm_fol_act_set_clrchk) {
      // Cleared stores 2 rather than 0, while checked stores 1.
      int newVal = 2;
      if (checked) {
        clearText.setText("Yes");
        newVal = 1;
      } else {
        clearText.setText("No");
      }
      FileqwertFolderActivityQw.spMediaAuto = newVal;
      AppHelper.prefInt(this, "sp_media_auto", newVal);
    } else if (id == R.id.lxfm_fol_act_set_shchk) {
      // Hidden files use 0 for off and 1 for on, unlike the 2 used for sp_media_auto above.
      int newVal = 0;
      if (checked) {
        showHiddenText.setText("Yes");
        newVal = 1;
      } else {
        showHiddenText.setText("No");
      }
      FileqwertFolderActivityQw.showHiddenSaved = newVal;
      AppHelper.prefInt(this, "show_hidden_key", newVal);
    } else if (id == R.id.lxfm_fol_act_cm_ask) {
      int val = (checked) ? 1 : 0;
      FileqwertFolderActivityQw.copyMoveAsk = val;
      AppHelper.prefInt(this, "copy_move_ask", val);
    } else {
      // The value stays -1 only when a mode box was unchecked, and it is then stored as 10, the
      // value onCreate treats as no mode chosen. For example, ticking keep gives 1 and clears
      // replace and none, while unticking keep stores 10 and leaves all three clear.
      int newVal = -1;
      boolean checkBoxClicked = true;
      
      switch (id) {
        case R.id.lxfm_fol_act_cm_replace:
        if (checked) newVal = 0;
        break;
        case R.id.lxfm_fol_act_cm_keep:
        if (checked) newVal = 1;
        break;
        case R.id.lxfm_fol_act_cm_none:
        if (checked) newVal = 2;
        break;
        default:
        // Ids other than the three mode boxes change nothing and save nothing.
        checkBoxClicked = false;
        break;
      }

      if (checkBoxClicked) {
        if (newVal == -1) newVal = 10;
        FileqwertFolderActivityQw.copyMoveMode = newVal;
        AppHelper.prefInt(this, "copy_move", newVal);

        // Clearing the other boxes makes the three modes behave like radio buttons; their
        // listener acts only on pressed boxes, so setChecked(false) does not come back here.
        for (CheckBox bc : copyModeBoxes) {
          switch (bc.getId()) {
            case R.id.lxfm_fol_act_cm_replace:
            if (newVal != 0) bc.setChecked(false);
            break;
            case R.id.lxfm_fol_act_cm_keep:
            if (newVal != 1) bc.setChecked(false);
            break;
            case R.id.lxfm_fol_act_cm_none:
            if (newVal != 2) bc.setChecked(false);
            break;
          }
        }
      }
    }
  }
}
