/*
 * Serves several unrelated listener roles from one class, with `kind` set per role and `delegate`
 * holding what that role passes work to. No method checks `kind`; each casts `delegate` to the
 * type its role expects. Purchase updates go to a nested purchase listener, and window insets
 * become view padding. A successful module install runs a Callable, and an observed string becomes
 * a fragment's title.
 */
package versions;

import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.UserMessagingPlatform;

import brivelin.app.main.AdFragment;
import brivelin.app.main.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public final class ComponentAdapter implements PurchasesUpdatedListener, Observer, OnApplyWindowInsetsListener, OnSuccessListener {
    public static volatile ComponentAdapter cachedInstance = null;
    public final int kind;
    public Object delegate;

    public ComponentAdapter(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Fixes `kind` at 18 and stores the consent information obtained for the activity.
     */
    public ComponentAdapter(MainActivity mainActivity) {
        this.kind = 18;
        this.delegate = UserMessagingPlatform.getConsentInformation(mainActivity);
    }

    /**
     * Kind 19 leaves `delegate` null; any other kind starts with an empty HashSet.
     */
    public ComponentAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 19:
                break;
            default:
                this.delegate = new HashSet();
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        PurchasesUpdatedListener purchaseListener = (PurchasesUpdatedListener) this.delegate;
        // A null delegate drops the update silently.
        if (purchaseListener != null) {
            purchaseListener.onPurchasesUpdated(billingResult, list);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsData) {
        WindowInsetsCompat impl = windowInsetsData;
        Insets insetValues = impl.getInsets(647);
        // When inset type 8 is not visible, the activity's download input loses focus.
        if (!impl.isVisible(8)) {
            ((EditText) ((MainActivity) this.delegate).downloadInputHolder.task).clearFocus();
        }
        view.setPadding(insetValues.left, insetValues.top, insetValues.right, insetValues.bottom);
        // Padding takes up the insets here, and CONSUMED keeps child views from applying them
        // again.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onSuccess(Object obj) {
        int i = ((ModuleInstallResponse) obj).getSessionId();
        Callable callable = (Callable) this.delegate;
        if (callable != null) {
            try {
                // Any exception from the callable is caught and dropped, so it never reaches the
                // task's caller.
                callable.call();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        String str = (String) obj;
        AdFragment adFragment = (AdFragment) this.delegate;
        // The first value to arrive hides the progress bar and replaces the title text.
        adFragment.progressBar.setVisibility(View.GONE);
        adFragment.titleView.setText(str);
    }

}
