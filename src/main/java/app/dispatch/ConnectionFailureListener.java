/*
 * Stateless listener that hands each failed Google Play services connection result straight to the
 * static ob_2.a.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.ob_2;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
    ob_2.a(connectionResult);
  }

}
