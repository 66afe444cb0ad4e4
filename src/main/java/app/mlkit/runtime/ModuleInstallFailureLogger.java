/*
 * Shared failure listener for module install requests. It logs the exception at error level under
 * the OptionalModuleUtils tag and does nothing else.
 */
package app.mlkit.runtime;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs ML Kit optional module install request failure. */
public final class ModuleInstallFailureLogger implements OnFailureListener {

  public static final String TAG = "OptionalModuleUtils";
  public static final ModuleInstallFailureLogger INSTANCE = new ModuleInstallFailureLogger();

    @Override
  public void onFailure(Exception e) {
    Log.e(TAG, "Failed to request modules install request", e);
  }
}
