// Library cases moved unchanged out of src/main/java/app/task/TaskRunnable.java (they do not compile against the published libraries; never compiled).
// imports used only by the moved cases:
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.webkit.ValueCallback;
import androidx.emoji2.text.r_2;
import androidx.work.impl.WorkDatabase;
import work.WorkInfoEntry;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.overlay.zzz;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzu;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.ap;
import com.google.android.gms.internal.ads.bp;
import com.google.android.gms.internal.ads.dz;
import com.google.android.gms.internal.ads.ga_2;
import com.google.android.gms.internal.ads.l5_2;
import com.google.android.gms.internal.ads.lh;
import com.google.android.gms.internal.ads.mz;
import com.google.android.gms.internal.ads.t00;
import com.google.android.gms.internal.ads.tn;
import com.google.android.gms.internal.ads.xz;
import com.google.android.gms.internal.ads.zy;
import com.google.android.gms.internal.ads.zzaeg;
import com.google.android.gms.internal.ads.zzasx;
import com.google.android.gms.internal.ads.zzatd;
import com.google.android.gms.internal.ads.zzatg;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbfe;
import com.google.android.gms.internal.ads.zzbie;
import com.google.android.gms.internal.ads.zzbnr;
import com.google.android.gms.internal.ads.zzbsa;
import com.google.android.gms.internal.ads.zzcff;
import com.google.android.gms.internal.ads.zzcgf;
import com.google.android.gms.internal.ads.zzcgp;
import com.google.android.gms.internal.ads.zzcmq;
import com.google.android.gms.internal.ads.zzdyy;
import com.google.android.gms.internal.ads.zzee;
import com.google.android.gms.internal.ads.zzeju;
import com.google.android.gms.internal.ads.zzelj;
import com.google.android.gms.internal.ads.zzepz;
import com.google.android.gms.internal.ads.zzfjt;
import com.google.android.gms.internal.ads.zzfke;
import com.google.android.gms.internal.ads.zzfro;
import com.google.android.gms.internal.ads.zzgpz;
import com.google.android.gms.internal.ads.zzgrg;
import com.google.android.gms.internal.ads.zzgrj;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.ads.zziw;
import com.google.android.gms.internal.ads.zzng;
import com.google.android.gms.internal.ads.zznh;
import com.google.android.gms.internal.ads.zzpl;
import com.google.android.gms.internal.ads.zzro;
import com.google.android.gms.internal.ads.zzsq;
import com.google.android.gms.internal.ads.zzv;
import com.google.android.gms.internal.ads.zzwy;
import com.google.android.gms.internal.ads.zzxc;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.zzvm;
import com.google.android.gms.tasks.TaskCompletionSource;
import billing.tasks.MediaSource2;
import brivelin.app.main.PlaybackHelper;
import app.download.MediaSource;
import app.download.ProgressTimeout;
import provider.AdEligibility;
import provider.ResultCallable;
import adhost.AdHost;
import versions.ComponentAdapter;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
			// The entry is tracked only when it exists and needs tracking. The map, the list and
			// the tracker update all happen under the adapter lock so they stay consistent with
			// each other.
			case 0:
			WorkInfoEntry b=((WorkDatabase)target).n().k((String)payload);
			if(b!=null&&b.needsTracking()){
				synchronized(((ItemAdapter)extra).lock){
					((ItemAdapter)extra).entriesById.put((String)payload,b);
					((ItemAdapter)extra).trackedEntries.add(b);
					((ItemAdapter)extra).tracker.update(((ItemAdapter)extra).trackedEntries);
				}
			}
			break;
			
			case 1:
			((zzaeg)target).b.a((zzv)payload,(zziw)extra);
			break;

			case 2:
			((zzasx)target).zzl();
			final zzatd response=((zzatd)payload);
			final zzatg error=response.c;
			if(error==null){
				((zzasx)target).d(response.a);
			}else{
				((zzasx)target).zzt(response.c);
			}
			// An intermediate response is marked as such; any other response finishes the request.
			// The optional follow-up runnable runs after either.
			if(response.d){
				((zzasx)target).zzc("intermediate-response");
			}else{
				((zzasx)target).a("done");
			}
			Runnable s=(Runnable)extra;
			if(s!=null){
				s.run();
			}
			break;

			// Script evaluation is attempted only when JavaScript is enabled. If evaluation
			// throws, the callback receives an empty string, so it still gets a value.
			case 3:
			l5_2 j=(l5_2)target;
			WebView v=(WebView)payload;
			if(v.getSettings().getJavaScriptEnabled()){
				try{
					v.evaluateJavascript("(function() { return " + " {text:document.body.innerText}})();",j);
				}catch(Throwable t){ 
					j.onReceiveValue("");
				}
			}
			break;

			case 4:
			zzbnr listenerHolder=(zzbnr)extra;
			AdManagerAdView adView=(AdManagerAdView)target;
			zzbu adRequest=(zzbu)payload;
			if(adView.zza(adRequest)){
				listenerHolder.a.onAdManagerAdViewLoaded(adView);
			}else{
				zzo.zzi("Could not bind.");
			}
			break;

			case 5:
			zzcgp q=((zzcgf)extra).q;
			if(q!=null){
				q.j((String)payload,(String)target);
			}
			break;

			case 6:
			((ga_2)target).t0((String)payload,(ValueCallback)extra);
			break;

			// The elapsed-time event is recorded only when its flag is on. Its value is the
			// difference of the two clock readings taken around the call.
			case 7:
			final zzcmq c=(zzcmq)target;
			final Context context=(Context)payload;
			final VersionInfoParcel versionInfo=(VersionInfoParcel)extra;
			final long ld=zzt.zzk().b();
			zzt.zzc().zze(context,versionInfo.afmaVersion);
			if(((Boolean)zzba.zzc().a(zzbie.sf)).booleanValue()){
				long ld2=zzt.zzk().b()-ld;
				zzdyy event=c.b.a();
				event.b("action","webview_startup_l");
				event.b("webview_startup_l",String.valueOf(ld2));
				event.c();
			}
			if(((Boolean)zzba.zzc().a(zzbie.yf)).booleanValue()){
				zzcff.f.execute(new com.google.android.gms.internal.ads.a_2(27,c));
			}
			break;

			case 8:
			((zzfro)target).b((String)payload,(com.google.android.gms.ads.internal.util.client.zzv)extra,null,null);
			break;

			case 9:
			String[] strs=new String[]{(String)payload};
			SQLiteDatabase db=(SQLiteDatabase)target;
			zzu reporter=(zzu)extra;
			ContentValues values=new ContentValues();
			// Marks the pings for this query id with event_state 1 before passing the database on.
			values.put("event_state",Integer.valueOf(1));
			db.update("offline_buffered_pings",values,"gws_query_id = ?",strs);
			zzeju.c(db,reporter);
			break;

			case 10:
			zzepz.c(((zzfke)target),(zzfjt)payload,(zzelj)extra);
			break;

			case 11:
			tn paramSource=(tn)target;
			HashMap map=(HashMap)payload;
			Context ctx=(Context)extra;
			// The source parameters are merged into the map first, so the fixed "f" and "ctx"
			// entries put afterwards overwrite any keys of the same name.
			map.putAll(paramSource.d.a());
			paramSource.e(map);
			map.put("f","q");
			map.put("ctx",ctx);
			break;
			
			case 12:
			bp tmp=(bp)target;
			String cp=tmp.b;
			try{
				lh eb=tmp.a;
				// A missing connection throws a NullPointerException, and this catch does not
				// handle it. A missing service only ends the case.
				if(eb==null){
					throw null; 
				}
				zzgpz editor=(zzgpz)eb.j;
				if(editor==null)break;
				to params=(to)payload;
				zzgrj callback=(zzgrj)extra;
				Bundle args=new Bundle();
				args.putString("callerPackage",cp);
				String str=params.a;
				// Blank optional values are left out; values that are present are trimmed before
				// they are stored.
				if(!bp.b(str)){
					str.getClass(); 
					args.putString("sessionToken",str.trim());
				}
				String str2=params.b;
				if(!bp.b(str2)){
					str2.getClass(); 
					args.putString("appId",str2.trim());
				}
				editor.A0(args,new ap(tmp,callback));
			}catch(RemoteException rei){
				bp.c.d(rei,"dismiss overlay display from: %s",cp);
			}
			break;

			case 13:
			bp tmp2=(bp)target;
			String cp2=tmp2.b;
			try{
				lh eb2=tmp2.a;
				if(eb2==null){
					throw null; 
				}
				zzgpz editor2=(zzgpz)eb2.j;
				if(editor2==null)break;
				zzgrg params2=(zzgrg)payload;
				zzgrj callback2=(zzgrj)extra;
				Bundle args2=new Bundle();
				args2.putString("callerPackage",cp2);
				args2.putBinder("windowToken",params2.a());
				String str3=params2.f();
				if(!bp.b(str3)){
					str3.getClass(); 
					args2.putString("adFieldEnifd",str3.trim());
				}
				args2.putInt("layoutGravity",params2.c());
				args2.putFloat("layoutVerticalMargin",params2.d());
				args2.putInt("displayMode",0);
				args2.putInt("triggerMode",0);
				args2.putInt("windowWidthPx",params2.e());
				if(!bp.b(null)){
					throw null; 
				}
				if(!bp.b(null)){
					throw null; 
				}
				String str4=params2.b();
				if(!bp.b(str4)){
					str4.getClass(); 
					args2.putString("appId",str4.trim());
				}
				if(bp.b(null)){
				}else{
					throw null;	
				}
				args2.putBoolean("stableSessionToken",true);
				editor2.a2(cp2,args2,new ap(tmp2,callback2));
			}catch(RemoteException rei2){
				bp.c.d(rei2,"show overlay display from: %s",cp2);
			}
			break;

			case 14:
			final zzgvw source=(zzgvw)payload;
			final zzxc owner=(zzxc)this.extra;
			((zzng)((zy)target).j).h(source.f(),owner);
			break;

			case 15:
			final Pair pair=(Pair)payload;
			zzxc l=(zzxc)pair.second;
			zzng zzng=(zzng)((dz)target).b.i;
			zzng.g(((Integer)pair.first).intValue(),l,(zzwy)extra);
			break;

			case 16:
			zzpl r=((zzro)target).b.a.r;
			zznh zznh=r.r();
			r.n(zznh,1009,new mz(zznh,(zzv)payload,(zziw)extra,1));
			break;

			case 17:
			final Handler handler=(Handler)payload;
			final zzee zzee=(zzee)extra;
			final AudioTrack audioTrack=((AudioTrack)target);
			try{
				audioTrack.flush();
				audioTrack.release();
			}catch(Throwable e){
				// Handlers whose looper thread has ended are skipped, since a post to a dead
				// looper is never delivered. The failure path posts with 1 and the normal path
				// with 0.
				if(handler.getLooper().getThread().isAlive()){
					handler.post(new xz(zzee,1));	
				}
				synchronized(zzsq.o){
					// The count is decremented on the failure path as well, so a track whose flush
					// or release throws still counts as released before the throwable is rethrown.
					// Only the decrement that reaches zero shuts the executor down and clears it;
					// a null executor at that point throws.
					if(--zzsq.q==0){
						ExecutorService es=zzsq.p; 
						if(es==null){
							throw null; 
						}
						es.shutdown();
						zzsq.p=null;
					}
				}
				throw e;
			}
			if(handler.getLooper().getThread().isAlive()){
				handler.post(new xz(zzee,0));
			}
			// the last released track shuts the shared executor down
			synchronized(zzsq.o){
				if(--zzsq.q==0){
					ExecutorService es=zzsq.p; 
					if(es==null){
						throw null; 
					}
					es.shutdown();
					zzsq.p=null;
				}
			}
			break;

			case 18:
			zzvm container=(zzvm)target;
			MediaSource mediaSource=(MediaSource)payload;
			l4_2 future=(l4_2)extra;
			Object result;
			// On failure the future is completed from the source itself. Otherwise the result is
			// set on the container first, and the future is then completed from the container.
			try{
				result=ProgressTimeout.getResult(mediaSource);
			}catch(Throwable t3){
				future.setFrom(mediaSource);
				break;
			}
			container.f.setResult(result);
			future.setFrom(container.f);
			break;

			case 19:
			AdHost wrapper=(AdHost)target;
			String producerName=(String)payload;
			listeners.AdListener callback3=(listeners.AdListener)extra;
			wrapper.registry.register(producerName,callback3);
			break;

			case 20:
			queue.RetryPolicy retryPolicy=(queue.RetryPolicy)extra;
			report.RetryRequest request=(report.RetryRequest)target;
			TaskCompletionSource tcs=(TaskCompletionSource)payload;
			retryPolicy.send(request,tcs);
			((AtomicInteger)retryPolicy.limiter.count).set(0);
			// back off before the next attempt, capped at one hour
			double baseDelay=60000.0/retryPolicy.ratePerMinute;
			double maxDelay=3.6E6;
			double base=retryPolicy.base;
			double exponent=retryPolicy.exponent();
			double factor=Math.pow(base,exponent);
			double delay=Math.min(maxDelay,baseDelay*factor);
			String.format(Locale.US,"%.2f",delay/1000);
			Log.isLoggable("FirebaseCrashlytics",3);
			// The cast truncates toward zero, so a delay of 48000.9 sleeps 48000 ms. An interrupt
			// ends the sleep early and is swallowed, so the thread's interrupt flag stays cleared.
			long delayMs=(long)delay;
			try{
				Thread.sleep(delayMs);
			}catch(InterruptedException ie){ 
			}
			break;

			case 21:
			((MediaSource2)target).attachComponent((ComponentAdapter)payload,(PlaybackHelper)extra);
			break;

			case 22:
			((MediaSource2)target).attachDownload((r_2)payload,(callbacks.DownloadCallback)extra);
			break;
			case 25:
			zzbsa listener=((zzz)target).c;
			if(listener!=null){
				listener.d((String)payload,(HashMap)extra);
			}
			break;

			// A failing call is swallowed and null is posted to the consumer in its place, so the
			// consumer always receives exactly one post.
			case 26:
			ResultCallable callable=(ResultCallable)target;
			Object callResult=null;
			try{
				callResult=callable.call();
			}catch(Exception e2){
			}
			final AdEligibility consumer=(AdEligibility)payload;
			((Handler)this.extra).post(new t00(12,consumer,callResult));
			break;
	/**
	 * The value callback is built here from this runnable, so kind 3 always has a target.
	 */
	public TaskRunnable(zzbfe web,zzbeu client,WebView view,boolean flag){
		this.kind=3;
		this.payload=view;
		this.extra=web;
		this.target=new l5_2(this,client,view,flag);
	}
// Imports of src/main/java/app/task/TaskRunnable.java that named library internals or classes under other names, taken out of the file (never compiled):
import com.google.android.gms.internal.ads.to;
import dialog.ActiveDialog;
import dialog.DialogBuilder;
import copying.FileCopyHelper;
