/*
 * Sends Firebase Analytics events through one shared static logger that any of the three static
 * methods creates on first use from the Context it is given. Events hd_site and hd_stream are
 * logged at once with the text in an "event" parameter. logEvent stamps the time of app_start,
 * runs most events at once through a BackgroundTask, and defers app_zoom by 2 s on a Timer kept in
 * sessionTimer, handing the previous timer to cancelTimer first.
 */
package brivelin.app.main;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;

public final class AnalyticsLogger {
    /**
     * Built by the first static call; later calls reuse it and ignore the Context they pass.
     */
    public static AnalyticsLogger instance;
	public long lastAppStart;
	/**
	 * Holds the Timer of the pending app_zoom task, or null when all three scheduling attempts
	 * threw.
	 */
	public Object sessionTimer;
	public Object firebaseAnalytics;

    
    public static void logHdSite(Context context, String string) {
		if(instance == null) {
			instance = new AnalyticsLogger(context);
		}
		Bundle bundle = new Bundle();
		bundle.putString("event",string);
		bundle.toString();
		((FirebaseAnalytics) instance.firebaseAnalytics).logEvent("hd_site", bundle);
        
    }

	public static void logHdStream(Context context, String string) {
		if(instance == null) {
			instance = new AnalyticsLogger(context);
		}
		Bundle bundle = new Bundle();
		bundle.putString("event",string);
		bundle.toString();
		((FirebaseAnalytics) instance.firebaseAnalytics).logEvent("hd_stream", bundle);

		
    }

    public static void logEvent(Context context, String name) {
        if(instance == null) {
			instance = new AnalyticsLogger(context);
		}
		if("app_start".equals(name)) {
			// Wall-clock milliseconds of the most recent app_start event; it is stored before the
			// event itself is dispatched.
			instance.lastAppStart = System.currentTimeMillis();
		}

		BackgroundTask task = new BackgroundTask(name, 0);
		if("app_zoom".equals(name)) {
			brivelin.app.lee.dlqwert.DownloadTask.cancelTimer((Timer) (instance.sessionTimer));
			SwitchTimerTask timerTask = new SwitchTimerTask(2, task);
			Timer timer = null;
			// Up to three attempts; a timer that fails to schedule is cancelled
			for (int attempt = 0; attempt < 3; attempt++) {
				Timer candidate = new Timer();
				try {
					candidate.schedule(timerTask, 2000L);
				} catch (IllegalStateException e) {
					brivelin.app.lee.dlqwert.DownloadTask.cancelTimer(candidate);
					continue;
				}
				timer = candidate;
				break;
			}
			instance.sessionTimer = timer;
		} else {
			task.run();
		}
    }

	public AnalyticsLogger(Context context) {
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

	/**
	 * Leaves firebaseAnalytics null, so an object built this way cannot log events.
	 */
	public AnalyticsLogger() {}

}
