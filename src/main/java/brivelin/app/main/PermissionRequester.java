/*
 * Callable that asks the user for one runtime permission when called and always returns null. Kind
 * 0 requests POST_NOTIFICATIONS with request code 12333. Any other kind requests
 * WRITE_EXTERNAL_STORAGE with code 1. The activity's permission-result callback receives the
 * answer under that code.
 */
package brivelin.app.main;

import android.app.Activity;

import java.util.concurrent.Callable;

public final class PermissionRequester implements Callable {
  public final int kind;
  public final Activity activity;

  public PermissionRequester (Activity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public Object call() {
    switch (this.kind) {
      case 0: {
        String[] permArr = new String[]{"android.permission.POST_NOTIFICATIONS"};

        androidx.core.app.ActivityCompat.requestPermissions (activity, permArr, 12333);

        break;
      }
      default: {
        String[] permArr = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

        androidx.core.app.ActivityCompat.requestPermissions (activity, permArr, 1);

        break;
      }
    }

    return null;
  }
}
