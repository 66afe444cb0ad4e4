/*
 * Background task that measures or reads the app's cache and then hands the result to the UI
 * thread. Mode 1 sums the bytes under the internal cache directory and the external cache path,
 * formats the total and stores it as the tag of the payload view. Mode 2 reads text from the
 * internal cache through readFirstFileText. The result string goes to a CallbackTask (code 13) run
 * on the activity's UI thread.
 */
package brivelin.app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class TaskRunnable implements Runnable
{
	public final int kind;
	
	public final Object target;
	
	public final int mode;
	
	public final Object payload;
	
	public final Object bytes;
	
	public final Object message;
	
	public final Object extra;
	
	/**
	 * The only constructor fixes kind at 0, so run always takes the cache branch. It keeps the
	 * views and dialog as Objects that CallbackTask can reach through this.
	 */
	public TaskRunnable (Context ctx, int mode, View vMain, LinearLayout layMsg, TextView tvMsg, AlertDialog dlg) {
		this.kind = 0;
		this.target = ctx;
		this.mode = mode;
		this.payload = vMain;
		this.bytes = layMsg;
		this.message = tvMsg;
		this.extra = dlg;
	}

	@Override
 public void run()
	{
		switch (kind) {
			case 0: {
				Context ctx = (Context) this.target;
				File sysCache = ctx.getCacheDir();
				File sdCache = new File (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/brivelin.app.lee/cache");
		
				// data stays null for any mode other than 1 or 2, and the callback then receives
				// null.
				String data = null;
		
				int mode = this.mode;
		
				if (mode == 1) {
					long totalSize = 0;
			
					if (sysCache != null) {
						app.files.ui.ScanState scanState = new app.files.ui.ScanState (false, false, true, false);
						filecopy.FileCopyHelper.scan (sysCache, null, scanState);
				
						// Each directory gets its own ScanState, so the two totals are simply
						// added: 3 MB internal plus 2 MB external formats as roughly 5 MB.
						totalSize += scanState.totalBytes;
					}
				
					if (sdCache.exists()) {
						app.files.ui.ScanState scanState = new app.files.ui.ScanState (false, false, true, false);
						filecopy.FileCopyHelper.scan (sdCache, null, scanState);
				
						totalSize += scanState.totalBytes;
					}
			
					data = Formatter.formatFileSize (ctx, totalSize);
					
					View sizeView = (View) this.payload;
					// The tag is set before the callback is posted, so the size is already there
					// when CallbackTask runs.
					sizeView.setTag (data);
				}
				else if (mode == 2) {
					String sysData = null;
					if (sysCache != null) {
						sysData = AppHelper.readFirstFileText (sysCache);
					}
			
					if (sdCache.exists()) {
						AppHelper.readFirstFileText (sdCache);
					}
			
					data = sysData;
				}
		
				final Activity act = ((ctx instanceof Activity) ? ((Activity) ctx) : null);
				// When AppHelper reports the activity gone, the task ends without posting the
				// callback.
				if (AppHelper.isActivityGone (act)) {
					return;
				}
		
				final String _data = data;
		
				// runOnUiThread moves the result to the main thread, where views may be touched.
				act.runOnUiThread (new CallbackTask (13, this, _data));
			
				break;
			}
		}
	}
}
