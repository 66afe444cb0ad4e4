package brivelin.app.main;

import android.graphics.Color;
import android.view.View;
import android.webkit.CookieManager;

import brivelin.app.lee.browser.BrowserWebViewClient;
import brivelin.app.lee.browser.SearchPanel;
import brivelin.app.lee.browser.SuggestionHelper;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsInterfaceTask implements Runnable
{
	public final JsBridge host;
	public final String payload;
	public final int action;
	
	public JsInterfaceTask (JsBridge host, String payload, int action) {
		this.action = action;
		this.host = host;
		this.payload = payload;
	}

	@Override
 public void run()
	{
		switch (action) {
			case 0: {
				a7.d_2 factory = new a7.d_2 (this.host.activity);
				SettingsViewModel vm = (SettingsViewModel) factory.n (SettingsViewModel.class);
		
				if (vm.message == null) {
					vm.message = new androidx.lifecycle.z_2();
				}
				vm.message.h (payload);
		
			break;
			}
			case 1: {
				WvqwertActivityQw act = this.host.activity;
				
				act.tempWebView.stopLoading();
				act.tempWebView.post (
					new androidx.fragment.app.k_2 (22, this)
				);
			break;
			}
			case 2:
				this.host.activity.tempWebView.post (
					new androidx.fragment.app.k_2 (23, this)
				);
			break;
			case 3: {
				WvqwertActivityQw _act = this.host.activity;
				
				_act.webView.getSettings().setUserAgentString (payload);
				_act.webView.reload();
			break;
			}
			case 4:
			  AppHelper.showSimpleDialog (this.host.activity, "Alert", payload);
			break;
			case 5: {
				String interfaceId;
			
				JSONObject data;
				
				JsBridge bridge = this.host;
				h.j_2 activity = bridge.activity;
			
				try {
					JSONObject jsonObject = new JSONObject (this.payload);
					interfaceId = jsonObject.getString ("interface_id");
					int hashCode = interfaceId.hashCode();
				
					if (hashCode != -1172918322) {
						if (hashCode != -742728659) {
							if (hashCode == 516350721 && interfaceId.equals ("interface_fab")) {
								JSONArray dataArr = jsonObject.getJSONArray ("data_arr");
								int length = dataArr.length();
						
								if (length > 0) {
									if (length > 1) {
										data = new JSONObject();
								
										data.put ("close", true);
								
										DownloadViewModel.shared.error.h (data);
								
										VideoListFragment fragment = new VideoListFragment();
								
										fragment.showActualVideo = jsonObject.optBoolean ("show_actual_video");
										fragment.videos = dataArr;
								
										androidx.fragment.app.h0_2 manager = activity.n();
										
										androidx.fragment.app.a_2 t = new androidx.fragment.app.a_2 (manager);
							
										t.f (R.id.fragment, fragment, null, 1);
								
										t.c();
								
										t.e (true);
									}
									else {
										JSONObject dataObj = dataArr.getJSONObject (0);
								
										DownloadViewModel.shared.error.h (dataObj);
									}
								}
								else {
									AppHelper.showCustomDialog (activity, "Message", "No downloadable videos found.\n\nIf there are videos but you are getting this message, then please refresh the page and click the download button again.");
								}
							}
						} else if (interfaceId.equals ("interface_download_options")) {
							data = jsonObject.getJSONObject ("data_obj");
					
							if (data.optJSONArray ("other_qualities") != null) {
								data.optString ("from", null);
						
								AppHelper.showDownloadOptions (activity, data);
							}
						}
					} else if (interfaceId.equals ("interface_http")) {
						data = jsonObject.getJSONObject ("data");

						String url = data.getString ("url");
			
						String callbackId = data.getString ("callback_id");
                
						JSONObject httpRequest = data.optJSONObject ("http_request");
                
						cc.j_2 options;
                
						if (httpRequest != null) {
							options = new cc.j_2 (8);
							
							if (httpRequest.optBoolean ("cookies", false)) {
								options.b = CookieManager.getInstance().getCookie (url);
							}
							
							JSONObject requestHeaders = httpRequest.optJSONObject ("headers");
							
							if (requestHeaders != null) {
								options.c = new HashMap<String, String>();
								
								Iterator<String> iterator = requestHeaders.keys();
								
								while (iterator.hasNext()) {
								  String key = iterator.next();
								  
								  String value = requestHeaders.optString (key);
								  
								  ((HashMap) options.c).put (key, value);
								}
							}
							
							options.d = httpRequest.optString ("method", null);
							
							options.e = httpRequest.optString ("data", null);
							
							options.f_2 = httpRequest.optString ("id", null);
						}
						else {
							options = null;
						}
            
						WvqwertActivityQw _act = bridge.activity;
						
						if (!AppHelper.isActivityGone (_act)) {
							h.g_2 loader = AppHelper.createLoaderDialog (_act);
				
							loader.show();
				
							ExecutorService exec = AppHelper.getPool4Executor();
				
							Runnable task = new HttpRequestTask (_act, url, callbackId, options, loader, null);
				
							((ThreadPoolExecutor) exec).execute (task);
						}
					}
				}
				catch (JSONException e) {
					AppHelper.showSimpleDialog (activity, "Error", "JsInterface - " + e.getMessage());
				}
			break;
			}
			case 6:
				BrowserWebViewClient.launchExternal (this.host.activity, payload);
			break;
			case 7: {
			  JSONObject obj = new JSONObject();
			  boolean isHome;
			  
				try {
  				obj = new JSONObject (payload);
  				isHome = obj.optBoolean ("home");
				}
				catch (Exception e) {
					isHome = false;
				}
				
				if (isHome) {
					WvqwertActivityQw act = this.host.activity;
					try {
						SearchPanel.addHomeShortcut (act, obj.getString ("icon"), obj.getString ("title").trim(), obj.getString ("site").trim());
					}
					catch (Exception e) {
						// Missing shortcut fields are ignored.
					}
					return;
				}
				
				DownloadViewModel.shared.success.h (obj);
			break;
			}
			case 8: {
				WvqwertActivityQw act = this.host.activity;
				
				act.navBarViews.a (SuggestionHelper.bookmarkMap.containsKey (SuggestionHelper.hashKey (this.payload)));
			break;
			}
			case 9: {
				e4.b_2 toastBanner = this.host.activity.toastBanner;
				
				if (toastBanner != null) {
					View mBannerView = (View) toastBanner.d;
					mBannerView.setBackgroundColor (Color.parseColor (payload));
				}
                
			break;
			}
			default:
				this.host.activity.handleJsMessage (payload);
			break;
		}
	}
}
