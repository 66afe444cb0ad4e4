package app.log;

import android.util.Log;

import ads.RewardedAdHolder;

public final class CrashlyticsLogger implements Logger2 {

  @Override
  public void log(RewardedAdHolder rawEvent) {
    // Only queries the debug log level; the result is not used.
    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
  }
}
