// Moved from src/main/java/brivelin/app/main/DialogClickListener.java: the library cases (GMA debug-menu internals:
// kind 3 AtomicInteger choice, kind 4 zzat.zzb, kind 5 the (oj, Context) constructor and the dfp_premium help link).
import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.oj;
import java.util.concurrent.atomic.AtomicInteger;

	/**
	 * The first argument is ignored; this constructor always selects kind 5.
	 */
	public DialogClickListener(oj p1, Context p2) {
		this.kind = 5;
		this.context = p2;
	}

			else if(this.kind == 3) { 
				AtomicInteger index = (AtomicInteger) context;
				index.set(id);
			}
			else if(this.kind == 4) {
                zzat act = (zzat) this.context;
                act.zzb();
            }
           else if(this.kind == 5) { 
			   	zzt.zzc();
			   	zzs.zzZ((Context)this.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));}
