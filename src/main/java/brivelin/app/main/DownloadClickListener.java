/*
 * Handles clicks on a download option. Kind 0, set by the three-argument constructor, which
 * ignores its string, downloads the selected quality. It shows an alert when nothing is selected
 * and opens billing for a pro-only option once the daily limit is reached. An m3u8 URL that is
 * neither in the shared cache nor on disk is first sent to the page's JavaScript parser and the
 * click ends there. Otherwise the download dialog opens. Kind 1 passes the JSON straight to
 * sendDownloadData.
 */
package brivelin.app.main;

import android.view.View;

import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.HashMap;

import org.json.JSONObject;

public final class DownloadClickListener implements View.OnClickListener {
	public final JSONObject json;
	public final s4.h_2 holder;
	public final int kind; 

	public DownloadClickListener(s4.h_2 p1, JSONObject p2, String p3) {
		this.kind = 0;
		holder = p1;
		json = p2;
	}

	public DownloadClickListener(s4.h_2 p1, JSONObject p2) {
		this.kind = 1;
		holder = p1;
		json = p2;
	}

	@Override
	public final void onClick(View p1) {
		if(kind == 0) { 
			DownloadOptionsFragment prev = (DownloadOptionsFragment) holder.owner;
			QualityOptionsAdapter refreshBtn = prev.refreshController;
			int optIdx = refreshBtn.selectedIndex;
			if(optIdx == -1) {
				String fragmentName = "Alert";
				String msg = "Select a quality to begin downloading.";
				AppHelper.showSimpleDialog(prev.activity, fragmentName, msg);
			} else {
				QualityOption opt = refreshBtn.options[optIdx].options;
				String name = opt.label;
				String url = opt.url;
				if(opt.proOnly &&  AppHelper.isDailyLimitReached(prev.activity)) {
					PurchaseManager.connectBilling(prev.activity, true, false, true);
				} else {
					if(DownloadRecord.isM3u8Url(url)) {
						String baseUrl = DownloadRecord.hashName(url);
						HashMap<String,Boolean> cache = DownloadRecord.sharedCache;
						boolean cached = cache.containsKey(baseUrl);
						// A hashed URL already in sharedCache never needs parsing; otherwise
						// parsing is needed only when its cache file does not exist.
						boolean needsParsing = !cached ? !DownloadRecord.cacheFile(prev.activity, url,null).exists() : !cached;
						if(needsParsing) {
							// Ignore repeated clicks until the button tag is cleared
							if(prev.downloadButton.getTag() != null) {
								return;
							}
							// The tag blocks repeat clicks; a delayed runnable is posted after
							// RETRY_DELAY_MS.
							prev.downloadButton.setTag("clicked");
							prev.downloadButton.postDelayed(new androidx.fragment.app.k_2(20, this), DownloadOptionsFragment.RETRY_DELAY_MS);
							prev.progressView.setVisibility(View.VISIBLE);
							String variant = opt.variant;
							String codec = opt.codec;
							json.toString();
							// Single quotes become the <|ph|> placeholder so they cannot close the
							// JS string literals built below.
							String escapedUrl = url.replaceAll("'", "<|ph|>");
							String headers = opt.headers;
							if(headers != null) {
								headers = headers.replaceAll("'", "<|ph|>");
							}
							String args = new StringBuilder("'" + escapedUrl + "'").append(",")
									.append(variant == null ? "null" : "'" + variant + "'").toString();
							if(headers != null) {
								args = args + ",'" + headers + "'";
							}
							// With url u, no variant, no headers and codec avc, this gives
							// (function(){window.ph_fn_m3u8_parser('u',null,'avc')}()).
							String script = "(function(){window.ph_fn_m3u8_parser(" +
									(codec != null ? args + ",'" + codec + "'" : args) + ")}())";
							WvqwertActivityQw.runJavascript(prev.activity.webView, script);
							return;
						}
						// Marks the URL so later clicks skip the file check.
						cache.put(baseUrl, true);
					}
					 {	// this is for normal download
						DownloadFragment.showDownloadDialog(prev.activity, opt.name, url,null, opt.headers, opt.sizeLong, json);
					}
				}
			}
		} else if(kind == 1) {
			DownloadFragment.sendDownloadData(((DownloadOptionsFragment) holder.owner).activity,json);
		}
	}  
}
