// Moved from src/main/java/brivelin/app/main/TaskRunnable.java: the library kinds (1: Firebase Analytics
// persisted error logging, zzgu; 2: measurement network-response delivery, s8.t_2) with their constructors, unchanged.
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.ProcessUtils;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzpp;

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
						finalMessage = finalMessage.substring (0, 1024);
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
