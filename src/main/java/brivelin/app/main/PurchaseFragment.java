/*
 * Shows the purchase screen. onCreateView inflates the layout, keeps its views and gives each
 * button a BillingClickListener with its own action code. onViewCreated, which runs afterwards,
 * adjusts the host activity, hides the price and button areas, shows the progress bar, and asks
 * PurchaseManager's billing client for details of each configured product. The results go to
 * PlaybackHelper callbacks. When PurchaseManager.instance is null no query is made, and the
 * progress bar keeps whatever visibility the layout gives it.
 */
package brivelin.app.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.QueryProductDetailsParams;

import brivelin.app.lee.dlqwert.DownloadQueue;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.ArrayList;
import java.util.Collections;

public class PurchaseFragment extends Fragment {
    public Button monthlyButton;
    public Button lifetimeButton;
    public View buttonsContainer;
    public View lifetimeContainer;
    public View progressBar;
    public TextView priceText;
    public View priceContainer;
    public View priceSupportContainer;
    public View fragmentView;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // fragmentView is looked up in the activity, not in this fragment's view, and it is only
        // set when the fragment is attached.
        Activity activity = this.getActivity();
        if(activity!=null)
        {
            fragmentView=activity.findViewById(R.id.fragment);
            // Inside the browser activity, the web view is paused and JsBridge.DL_BTN_CLICK is
            // called with that activity. Other hosts stretch the fragment container instead.
            if (activity instanceof WvqwertActivityQw) {
                WvqwertActivityQw activity2 = (WvqwertActivityQw) activity;
                activity2.pauseWebView();
                JsBridge.DL_BTN_CLICK(activity2);
            } else {
                ViewGroup.LayoutParams params = fragmentView.getLayoutParams();
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills its parent's
                // height.
                params.height = -1;
                fragmentView.setLayoutParams(params);
            }
        }

        PurchaseManager manager = PurchaseManager.instance;

        if (manager != null) {

            ArrayList<String> productIds = manager.productIds;

            // The price and button areas stay hidden and the progress bar stays visible until the
            // product-details callbacks change them.
            priceContainer.setVisibility(View.GONE);
            priceSupportContainer.setVisibility(View.GONE);
            buttonsContainer.setVisibility(View.GONE);
            lifetimeContainer.setVisibility(View.GONE);

            progressBar.setVisibility(View.VISIBLE);
            int index = 0;
            int size = productIds.size();
            // productIds and productTypes are parallel lists read at the same index, so
            // productTypes must hold at least as many entries as productIds. Each product gets its
            // own asynchronous query and its own PlaybackHelper callback.
            while (index < size) {
                String productId = (String) productIds.get(index);
                String productType = (String) manager.productTypes.get(index);

                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType).build();
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build();
                manager.billingClient.queryProductDetailsAsync(params, new PlaybackHelper(activity, this, 1, false));


                index++;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.app_purchase, viewGroup, false);
        this.priceText = inflate.findViewById(R.id.app_pur_price);
        this.monthlyButton = inflate.findViewById(R.id.app_pur_monthly);
        this.lifetimeButton = inflate.findViewById(R.id.app_pur_lifetime);
        this.priceContainer = inflate.findViewById(R.id.app_pur_price_cont);
        this.priceSupportContainer = inflate.findViewById(R.id.app_pur_price_sup);
        this.buttonsContainer = inflate.findViewById(R.id.app_pur_btns_cont);
        this.lifetimeContainer = inflate.findViewById(R.id.app_pur_lifetime_cont);
        this.progressBar = inflate.findViewById(R.id.app_pur_pb);

        // The click codes are 0 monthly, 1 lifetime, 2 restore, 3 the cancel link and 4 back.
        // BillingClickListener uses the code to choose its action.
        this.monthlyButton.setOnClickListener(new BillingClickListener(this, 0));
        this.lifetimeButton.setOnClickListener(new BillingClickListener(this, 1));


        TextView textView = inflate.findViewById(R.id.app_pur_pro);
        PurchaseManager manager = PurchaseManager.instance;
        // The label with id app_pur_pro is shown only when a manager exists and reports
        // adsRemoved.
        if (manager != null && manager.adsRemoved) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }



        inflate.findViewById(R.id.app_pur_restore).setOnClickListener(new BillingClickListener(this, 2));


         textView = inflate.findViewById(R.id.app_pur_cancel);
        // The link text is coloured with the accent colour as hex from DownloadQueue.toHexColor.
        // The flag 63 is Html.FROM_HTML_MODE_COMPACT.
        textView.setText(Html.fromHtml("<font color='" + DownloadQueue.toHexColor(getActivity(), R.color.colorAccent) + "'><u><b>Click here</b></u></font> to cancel/manage your subscription anytime.", 63));
        textView.setOnClickListener(new BillingClickListener(this, 3));
        inflate.findViewById(R.id.app_pur_back).setOnClickListener(new BillingClickListener(this, 4));
        return inflate;
    }
}
