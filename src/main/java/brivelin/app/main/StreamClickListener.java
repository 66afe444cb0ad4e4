/*
 * Click handler for MainActivity that acts only once the activity reports init ready. Mode 0 opens
 * a folder, and any other mode starts RemoteDia for Wi-Fi transfer. While a needed permission is
 * still missing, it stores a DispatchRunnable (code 5) in pendingAction, tagged with what is
 * missing, so the click can be replayed later. On success it clears pendingAction before acting.
 */
package brivelin.app.main;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.text.format.Formatter;
import android.view.View;

public final class StreamClickListener implements View.OnClickListener
{
	public final View anchor;
	
	public final MainActivity activity;
	public final int mode;
	
	public StreamClickListener (MainActivity activity, View anchor, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
 public void onClick (final View view)
	{
		int mode = this.mode;
		
		View anchor = this.anchor;
		
		MainActivity activity = this.activity;
		
		if (mode == 0) {
			if (MainActivity.isInitReady (activity)) {
				// On Android 13 or later the media permission must be granted first; older
				// versions skip this check.
				if (AppHelper.isAndroid13OrLater() && !AppHelper.requestMediaPermissions (activity)) {
					activity.pendingAction = new DispatchRunnable (5, activity, anchor, "intent_perm_media");
				}
				else {
					activity.pendingAction = null;
			  
					MainActivity.openFolder (activity, null, true);
				}
			}
		}
		else if (MainActivity.isInitReady (activity)) {
			String ssid = null;
			String ipAddr = null;
			
			boolean isWifiAvail = AppHelper.isWifiConnected (activity);
			
			// SSID and IP are read only when Wi-Fi is connected, location permission is granted
			// and location is on; otherwise both stay null.
			if (isWifiAvail && AppHelper.requestLocationPermission (activity)) {
				if (AppHelper.isLocationEnabled (activity)) {
					WifiInfo wifiInfo = AppHelper.getWifiManager (activity).getConnectionInfo();
					
					String _ssid = wifiInfo.getSSID();
					// getSSID returns the name wrapped in double quotes, which the substring
					// strips: "HomeNet" becomes HomeNet.
					ssid = _ssid.substring (1, _ssid.length() - 1);
		
					ipAddr = Formatter.formatIpAddress (wifiInfo.getIpAddress());
				}
				else {
					AppHelper.showNetworkRequirementDialog (activity, "location");
				}
			}
			
			// Connected Wi-Fi without an SSID means a permission or location step is still
			// pending, so the action is deferred. With no Wi-Fi the transfer screen opens with a
			// null SSID and IP.
			if (isWifiAvail && ssid == null) {
				activity.pendingAction = new DispatchRunnable (5, activity, anchor, "intent_perm_ssid");
			}
			else if (AppHelper.isAndroid13OrLater() && !AppHelper.requestMediaPermissions (activity)) {
				activity.pendingAction = new DispatchRunnable (5, activity, anchor, "intent_perm_media");
			}
			else {
				activity.pendingAction = null;
				
				Intent intent = new Intent (activity, RemoteDia.class);
				
				intent.putExtra ("intent_which", "remote_transfer");
				
				intent.putExtra ("remote_wifi_ssid", ssid);
				
				intent.putExtra ("remote_wifi_ip", ipAddr);
				
				activity.startActivity (intent);
				
				AnalyticsLogger.logHdStream (view.getContext(), "stream_desktop");
			}
		}
	}
}
