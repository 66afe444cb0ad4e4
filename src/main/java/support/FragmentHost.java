package support;

import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;

/**
 * Listener of the Play in-app messages shown at the silent billing check (kind 18, target the
 * activity); the purchases are queried right after in any case, so the answer needs no handling.
 */
public final class FragmentHost implements InAppMessageResponseListener {
    public final int kind;
    public final Object target;

    public FragmentHost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInAppMessageResponse(InAppMessageResult result) {
    }
}
