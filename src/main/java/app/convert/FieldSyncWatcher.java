/*
 * Keeps a height field in step with a width field while a proportion checkbox is ticked. After
 * each edit it parses the width, lets the shared FrameArea fit it and writes the result into the
 * height input. The mode picks how fitSide is called and which fitted value is written; all other
 * conditions are shared.
 */
package app.convert;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.gms.internal.ads.FrameArea;
import com.google.android.gms.internal.ads.hd;

public final class FieldSyncWatcher implements TextWatcher {

  public final int mode;

  public final hd settings;
  public final EditText widthInput;
  public final EditText heightInput;
  public final ConvertDialog owner;
  public final FrameArea calculator;

  public FieldSyncWatcher(
      hd settings,
      ConvertDialog owner,
      EditText widthInput,
      EditText heightInput,
      FrameArea calculator,
      int mode) {
    this.mode = mode;
    this.settings = settings;
    this.owner = owner;
    this.widthInput = widthInput;
    this.heightInput = heightInput;
    this.calculator = calculator;
  }

  private void ignoreChangeA(int start, int count, int after, CharSequence s) {}

  private void ignoreChangeB(int start, int count, int after, CharSequence s) {}

  private void ignoreChangeC(int start, int count, int after, CharSequence s) {}

  private void ignoreChangeD(int start, int count, int after, CharSequence s) {}

  /**
   * Only afterTextChanged acts; the other two TextWatcher callbacks are required but empty.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    switch (mode) {
      case 0:
        // Syncing runs only while settings.b is false and the width field alone has focus, so
        // typing in the height field does not start it.
        if (owner.proportionCheck.isChecked()
            && !settings.b
            && widthInput.hasFocus()
            && !heightInput.hasFocus()) {
          int width = MediaUtils.parseIntOrDefault(widthInput.getText().toString());
          // -1 marks empty or non-numeric text, which leaves the height untouched.
          if (width != -1) {
            calculator.fitSide(width, false);
            heightInput.setText(String.valueOf(calculator.height));
          }
        }
        return;
      default:
        if (owner.proportionCheck.isChecked()
            && !settings.b
            && widthInput.hasFocus()
            && !heightInput.hasFocus()) {
          int width = MediaUtils.parseIntOrDefault(widthInput.getText().toString());
          if (width != -1) {
            // Unlike mode 0, the fit is asked with true, and its width rather than its height goes
            // into the height input.
            calculator.fitSide(width, true);
            heightInput.setText(String.valueOf(calculator.width));
          }
        }
        return;
    }
  }

}
