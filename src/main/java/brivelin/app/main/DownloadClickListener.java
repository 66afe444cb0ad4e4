package brivelin.app.main;

import android.view.View;

import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.HashMap;

import org.json.JSONObject;

public final class DownloadClickListener implements View.OnClickListener {
	public final JSONObject json;
	public final s4.FragmentHost holder;
	public final int kind; 

	/**
	 * The third argument is ignored; this constructor selects the download action.
	 */
	public DownloadClickListener(s4.FragmentHost p1, JSONObject p2, String p3) {
		this.kind = 0;
		holder = p1;
		json = p2;
	}

	public DownloadClickListener(s4.FragmentHost p1, JSONObject p2) {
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
			// -1 means no quality has been chosen yet.
			if(optIdx == -1) {
				String fragmentName = "Alert";
				String msg = "Select a quality to begin downloading.";
				AppHelper.showSimpleDialog(prev.activity, fragmentName, msg);
			} else {
				QualityOption opt = refreshBtn.options[optIdx].option;
				String name = opt.label;
				String url = opt.url;
				// Premium qualities over the daily limit open billing instead of downloading.
				if(opt.premium &&  AppHelper.isDailyLimitReached(prev.activity)) {
					PurchaseManager.connectBilling(prev.activity, true, false, true);
				} else {
					if(DownloadRecord.isM3u8(url)) {
						String baseUrl = DownloadRecord.cacheKey(url);
						HashMap<String,Boolean> cache = DownloadRecord.parsedUrls;
						boolean cached = cache.containsKey(baseUrl);
						// An m3u8 needs parsing only when its key is not cached and its output
						// file does not exist yet.
						boolean needsParsing = !cached ? !DownloadRecord.getOutputFile(prev.activity, url,null).exists() : !cached;
						if(needsParsing) {
							// Ignore repeated clicks until the button tag is cleared
							if(prev.downloadButton.getTag() != null) {
								return;
							}
							prev.downloadButton.setTag("clicked");
							prev.downloadButton.postDelayed(new androidx.fragment.app.k_2(20, this), DownloadOptionsFragment.clickDelay);
							prev.progressView.setVisibility(View.VISIBLE);
							String variant = opt.variant;
							String codec = opt.codec;
							json.toString();
							// Single quotes are swapped for a placeholder so the values can sit
							// inside the quoted JavaScript arguments.
							String escapedUrl = url.replaceAll("'", "<|ph|>");
							String headers = opt.headers;
							if(headers != null) {
								headers = headers.replaceAll("'", "<|ph|>");
							}
							String args = v.TextBuilder.start(ec.StringHelper.concat("'", escapedUrl, "'"), ",")
									.append(variant == null ? "null" : ec.StringHelper.concat("'", variant, "'")).toString();
							if(headers != null) {
								args = args + ",'" + headers + "'";
							}
							String script = ec.StringHelper.concat("(function(){window.ph_fn_m3u8_parser(",
									codec != null ? args + ",'" + codec + "'" : args, ")}())");
							WvqwertActivityQw.runJavascript(prev.activity.webView, script);
							return;
						}
						// Marks the playlist as parsed so later clicks download directly.
						cache.put(baseUrl, true);
					}
					 {	// this is for normal download
						DownloadFragment.startDownload(prev.activity, opt.title, url,null, opt.headers, opt.details, json);
					}
				}
			}
		} else if(kind == 1) {
			DownloadFragment.sendDownloadData(((DownloadOptionsFragment) holder.owner).activity,json);
		}
	}  
}
