/*
 * Runs one message from the JsBridge, choosing the work by the action code fixed at construction
 * and reading the string payload. Actions drive the browser activity held by the bridge: they
 * publish to view models, post work to the temporary web view, set the user agent, show dialogs,
 * open external links, add home shortcuts, update the bookmark star and tint the banner. Action 5
 * parses the payload as JSON and dispatches on its interface_id. Any code not handled by a case
 * goes to the activity's handleJsMessage.
 */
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
	/**
	 * host supplies the activity that every action works on; what payload holds depends on action.
	 */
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
				// The provider is scoped to the activity, so each run gets the same
				// SettingsViewModel and its message LiveData is created only once;
				// LiveData.setValue requires the main thread, so this action must run there.
				androidx.lifecycle.ViewModelProvider factory = new androidx.lifecycle.ViewModelProvider (this.host.activity);
				SettingsViewModel vm = (SettingsViewModel) factory.get (SettingsViewModel.class);
		
				if (vm.message == null) {
					vm.message = new androidx.lifecycle.MutableLiveData();
				}
				vm.message.setValue (payload);
		
			break;
			}
			case 1: {
				WvqwertActivityQw act = this.host.activity;
				
				// Loading is stopped first, so the posted k_2 action (code 22) acts on a web view
				// that is no longer loading.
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
				// Reloading fetches the page again so the new user agent string is sent.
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
				androidx.appcompat.app.AppCompatActivity activity = bridge.activity;
			
				try {
					JSONObject jsonObject = new JSONObject (this.payload);
					interfaceId = jsonObject.getString ("interface_id");
					// The hash comparisons only narrow the candidates. Each branch still confirms
					// the id with equals, so an unknown id, or one that merely shares a hash, does
					// nothing.
					int hashCode = interfaceId.hashCode();
				
					if (hashCode != -1172918322) {
						if (hashCode != -742728659) {
							if (hashCode == 516350721 && interfaceId.equals ("interface_fab")) {
								JSONArray dataArr = jsonObject.getJSONArray ("data_arr");
								int length = dataArr.length();
						
								// An empty data_arr shows a message dialog, and a single entry is
								// published directly. Two or more entries publish {close:true} to
								// the error LiveData and open a VideoListFragment listing all of
								// them. For example, three entries add the fragment on the back
								// stack.
								if (length > 0) {
									if (length > 1) {
										data = new JSONObject();
								
										data.put ("close", true);
								
										DownloadViewModel.shared.error.setValue (data);
								
										VideoListFragment fragment = new VideoListFragment();
								
										fragment.showActualVideo = jsonObject.optBoolean ("show_actual_video");
										fragment.videos = dataArr;
								
										androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
										
										androidx.fragment.app.FragmentTransaction t = manager.beginTransaction();
							
										t.add (R.id.fragment, fragment, null);
								
										t.addToBackStack (null);
								
										// commitAllowingStateLoss lets the transaction run even
										// after the activity saved its state, where commit would
										// throw.
										t.commitAllowingStateLoss();
									}
									else {
										JSONObject dataObj = dataArr.getJSONObject (0);
								
										DownloadViewModel.shared.error.setValue (dataObj);
									}
								}
								else {
									AppHelper.showCustomDialog (activity, "Message", "No downloadable videos found.\n\nIf there are videos but you are getting this message, then please refresh the page and click the download button again.");
								}
							}
						} else if (interfaceId.equals ("interface_download_options")) {
							data = jsonObject.getJSONObject ("data_obj");
					
							// Download options are shown only when data_obj carries an
							// other_qualities array; otherwise the message has no effect.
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
                
						request.RequestData options;
                
						// Without an http_request object options stays null, and HttpRequestTask
						// receives null. With one, cookies for the URL are copied from the WebView
						// CookieManager only when cookies is true, and each header value is copied
						// as a string.
						if (httpRequest != null) {
							options = new request.RequestData();
							
							if (httpRequest.optBoolean ("cookies", false)) {
								options.cookie = CookieManager.getInstance().getCookie (url);
							}
							
							JSONObject requestHeaders = httpRequest.optJSONObject ("headers");
							
							if (requestHeaders != null) {
								options.headers = new HashMap<String, String>();
								
								Iterator<String> iterator = requestHeaders.keys();
								
								while (iterator.hasNext()) {
								  String key = iterator.next();
								  
								  String value = requestHeaders.optString (key);
								  
								  ((HashMap) options.headers).put (key, value);
								}
							}
							
							options.method = httpRequest.optString ("method", null);
							
							options.body = httpRequest.optString ("data", null);
							
							// referer takes its value from the request's id key.
							options.referer = httpRequest.optString ("id", null);
						}
						else {
							options = null;
						}
            
						WvqwertActivityQw _act = bridge.activity;
						
						// When the activity is gone nothing is sent and no loader appears.
						// Otherwise the loader is shown first and handed to HttpRequestTask, which
						// runs on the pool from getPool4Executor.
						if (!AppHelper.isActivityGone (_act)) {
							androidx.appcompat.app.AlertDialog loader = AppHelper.createLoaderDialog (_act);
				
							loader.show();
				
							ExecutorService exec = AppHelper.getPool4Executor();
				
							Runnable task = new HttpRequestTask (_act, url, callbackId, options, loader, null);
				
							((ThreadPoolExecutor) exec).execute (task);
						}
					}
				}
				catch (JSONException e) {
					// A missing key or malformed JSON anywhere in this action ends the parse and
					// shows the message in an Error dialog.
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
  				// If the payload is not valid JSON, isHome becomes false and obj stays the empty
  				// object created above, which is then published as success.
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
					// The home case returns here, so it never publishes to success.
					return;
				}
				
				DownloadViewModel.shared.success.setValue (obj);
			break;
			}
			case 8: {
				WvqwertActivityQw act = this.host.activity;
				
				// Stars the nav bar when SuggestionHelper.hashKey of the payload is a key in
				// bookmarkMap.
				act.navBarViews.setStarred (SuggestionHelper.bookmarkMap.containsKey (SuggestionHelper.hashKey (this.payload)));
			break;
			}
			case 9: {
				login.FbLoginHelper toastBanner = this.host.activity.fbLoginHelper;
				
				if (toastBanner != null) {
					View mBannerView = (View) toastBanner.container;
					// Color.parseColor throws IllegalArgumentException on a color string it does
					// not recognize, and nothing here catches it.
					mBannerView.setBackgroundColor (Color.parseColor (payload));
				}
                
			break;
			}
			default:
				// The payload is passed on unchanged.
				this.host.activity.handleJsMessage (payload);
			break;
		}
	}
}
