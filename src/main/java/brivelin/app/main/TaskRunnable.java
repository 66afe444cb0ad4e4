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

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.ProcessUtils;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzpp;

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
	
	public TaskRunnable (Context ctx, int mode, View vMain, LinearLayout layMsg, TextView tvMsg, AlertDialog dlg) {
		this.kind = 0;
		this.target = ctx;
		this.mode = mode;
		this.payload = vMain;
		this.bytes = layMsg;
		this.message = tvMsg;
		this.extra = dlg;
	}

	public TaskRunnable (zzgu caller, int priority, String key, Object log, Object code, Object msg) {
		this.kind = 1;
		this.mode = priority;
		this.target = key;
		this.payload = log;
		this.bytes = code;
		this.message = msg;
		this.extra = caller;
	}

	public TaskRunnable (String threadName, s8.t_2 listener, int code, IOException e, byte[] body, Map headers) {
		this.kind = 2;
		Preconditions.checkNotNull (listener);
		this.target = listener;
		this.mode = code;
		this.payload = e;
		this.bytes = body;
		this.message = threadName;
		this.extra = headers;
	}

	@Override
 public void run()
	{
		switch (kind) {
			case 0: {
				Context ctx = (Context) this.target;
				File sysCache = ctx.getCacheDir();
				File sdCache = new File (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/brivelin.app.lee/cache");
		
				String data = null;
		
				int mode = this.mode;
		
				if (mode == 1) {
					long totalSize = 0;
			
					if (sysCache != null) {
						pd.g_2 scanState = new pd.g_2 (false, false, true, false);
						pc.a_2.e (sysCache, null, scanState);
				
						totalSize += scanState.e;
					}
				
					if (sdCache.exists()) {
						pd.g_2 scanState = new pd.g_2 (false, false, true, false);
						pc.a_2.e (sdCache, null, scanState);
				
						totalSize += scanState.e;
					}
			
					data = Formatter.formatFileSize (ctx, totalSize);
					
					View sizeView = (View) this.payload;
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
				if (AppHelper.isActivityGone (act)) {
					return;
				}
		
				final String _data = data;
		
				act.runOnUiThread (new CallbackTask (13, this, _data));
			
				break;
			}
			case 1: {
				zzgu logger = (zzgu) this.extra;
			
				s8.w_2 settings = ((zzic) logger.a_4).e;
				zzic.k (settings);
			
				if (settings.b) {
					if (logger.c == '\u0000') {
						zzal state = ((zzic) logger.a_4).d;
						if (state.e == null) {
							synchronized (state) {
								if (state.e == null) {
									zzic svc = (zzic) state.a_4;
					
									ApplicationInfo appInfo = svc.a.getApplicationInfo();
									String myProcess = ProcessUtils.getMyProcessName();
						
									if (appInfo != null) {
										String processName = appInfo.processName;
										state.e = processName != null && processName.equals (myProcess);
									}
					
									if (state.e == null) {
										state.e = Boolean.TRUE;
										zzgu log = svc.f_2;
										zzic.m (log);
										log.f.a ("My process not in the list of running processes");
									}
								}
							}
						}
			
						logger.c = state.e.booleanValue() ? ((char) 67) : ((char) 99);
					}
		
					if (logger.d < 0) {
						((zzic) logger.a_4).d.t();
			
						logger.d = 161000;
					}
		
					int priority = this.mode;
					char resolvedCode = logger.c;
					long time = logger.d;
			
					String msg = (String) this.target;
			
					Object e1 = this.payload;
					Object e2 = this.bytes;
					Object e3 = this.message;
			
					String encodedLevel = "01VDIWEA?";
					char level = encodedLevel.charAt (priority);
			
					String encoded = zzgu.y (true, msg, e1, e2, e3);
		
					String finalMessage = ("2" + level + resolvedCode + time + ":" + encoded);
		
					if (finalMessage.length() > 1024) {
						finalMessage = msg.substring (0, 1024);
					}
		
					zzhf remote = settings.e;
					if (remote != null) {
						String value = finalMessage;
						String str1 = remote.c;
				
						s8.w_2 cfg = remote.e;
						cfg.m();
						long gap = remote.e.r().getLong (remote.a, 0L);
						if (gap == 0) {
							remote.a();
						}
				
						SharedPreferences prefs = cfg.r();
						String str2 = remote.b;
						long count = prefs.getLong (str2, 0L);
				
						if (count <= 0) {
							SharedPreferences.Editor editor = cfg.r().edit();
					
							editor.putString (str1, value);
					
							editor.putLong (str2, 1L);
					
							editor.apply();
						}
						else {
							zzpp z = ((zzic) cfg.a_4).i;
							zzic.k (z);
							long random = z.m0().nextLong() & 0x7FFFFFFFFFFFFFFFL;
					
							long round = 1 + count;
					
							SharedPreferences.Editor editor = cfg.r().edit();
					
							if (random < (Long.MAX_VALUE / round)) {
								editor.putString (str1, value);
							}
					
							editor.putLong (str2, round);
					
							editor.apply();
						}
					}
				}
				else {
					Log.println (Log.ERROR, logger.x(), "Persisted config not initialized. Not logging error/warn");
				}
			
				break;
			}
			case 2: {
				((s8.t_2) this.target).b ((String) this.message, this.mode, (Throwable) this.payload, (byte[]) this.bytes, (Map) this.extra);
		
				break;
			}
		}
	}
}
