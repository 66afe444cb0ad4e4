// Left out of the build: from src/main/java/brivelin/app/main/PurchaseFragment.java, the inlined Play Billing
// QueryProductDetailsParams builder (fields, list check) and the imports it used, moved here unchanged; the fragment
// now builds the query with the public QueryProductDetailsParams builders (stubs/com/android/billingclient/api).
import androidx.fragment.app.s_2;
    // ...
import com.google.android.gms.internal.ads.ed_2;
import com.google.android.gms.internal.play_billing.zzco;
    // ...
import collect.ImmutableFactory;
import logging.BillingLogger;
import params.FragmentHost;
import versions.ComponentAdapter;
    // ...
                FragmentHost host = new FragmentHost(15, false);
                ed_2 product = new ed_2();
                product.b=productId;
                product.c=productType;
                host.setProducts(ImmutableFactory.of(product.a()));
    // ...
                if (((zzco) host.products) == null) {
                    BillingLogger.log("Product list must be set to a non empty list.");
                    // Stops the whole loop, so products after this one are not queried either.
                    return;
    // ...
                ComponentAdapter adapter=new ComponentAdapter(host, (byte) 0);
