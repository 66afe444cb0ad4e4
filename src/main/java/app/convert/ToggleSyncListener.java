/*
 * Reacts to the proportion checkbox in ConvertDialog. When ticked, it shows the aspect-ratio
 * container, sets settingsHolder.b, and fills resultInput from the size in sizeInput through the
 * shared FrameArea.
 */
package app.convert;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.android.gms.internal.ads.FrameArea;
import com.google.android.gms.internal.ads.hd;

import brivelin.app.main.ActionRunnable;

public final class ToggleSyncListener implements CompoundButton.OnCheckedChangeListener {

  public final EditText resultInput;
  public final FrameArea sizeCalc;
  public final EditText sizeInput;
  public final hd settingsHolder;
  public final ConvertDialog parent;

  public ToggleSyncListener(
      hd settingsHolder,
      ConvertDialog parent,
      EditText sizeInput,
      FrameArea sizeCalc,
      EditText resultInput) {
    this.settingsHolder = settingsHolder;
    this.parent = parent;
    this.sizeInput = sizeInput;
    this.sizeCalc = sizeCalc;
    this.resultInput = resultInput;
  }

  @Override
  public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
    // Changes made while the checkbox is not on screen are ignored entirely.
    if (!checkbox.isShown()) {
      return;
    }
    View holder = parent.aspectRatioContainer;
    if (isChecked) {
      holder.setVisibility(View.VISIBLE);
      // FieldSyncWatcher syncs only while its settings' b is false. Unticking below hides the
      // container but does not clear b here.
      settingsHolder.b = true;
      int value = MediaUtils.parseIntOrDefault(sizeInput.getText().toString());
      sizeCalc.fitSide(value, true);
      String resultText = String.valueOf(sizeCalc.width);
      resultInput.setText(resultText);
      // A follow-up ActionRunnable is posted to run 500 ms later.
      checkbox.postDelayed(new ActionRunnable(27, this), 500L);
    } else {
      holder.setVisibility(View.GONE);
    }
  }

}
