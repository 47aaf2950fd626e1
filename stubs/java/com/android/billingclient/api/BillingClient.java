// Stand-in for Google Play Billing (not served here). It answers unpaid: no product is offered and
// no purchase is found, unless a test in this package fills BillingClient.aankopen.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every answer reaches its listener on the main thread after the call has returned, as the real
 * service answers asynchronously.
 */
public class BillingClient {

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    // Aankopen per producttype. The app never fills it, so it stays unpaid; only a test in this
    // package can put a purchase here.
    static final Map<String, List<Purchase>> aankopen = new HashMap<>();

    private final Handler hoofdHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean verbonden;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        hoofdHandler.post(() -> {
            verbonden = true;
            stateListener.onBillingSetupFinished(resultaat(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return verbonden;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        queryPurchasesAsync(params.productType, responseListener);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> gevonden = aankopen.containsKey(productType)
                ? new ArrayList<>(aankopen.get(productType)) : new ArrayList<>();
        hoofdHandler.post(() -> responseListener.onQueryPurchasesResponse(resultaat(BillingResponseCode.OK), gevonden));
    }

    // No product is offered here, so the list is always empty.
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        hoofdHandler.post(() -> responseListener.onProductDetailsResponse(resultaat(BillingResponseCode.OK), new ArrayList<>()));
    }

    // The flow opens no screen and ends as if the user cancelled it, without a purchase.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            hoofdHandler.post(() -> listener.onPurchasesUpdated(resultaat(BillingResponseCode.USER_CANCELED), null));
        }
        return resultaat(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (List<Purchase> lijst : aankopen.values()) {
            for (Purchase aankoop : lijst) {
                if (aankoop.getPurchaseToken().equals(params.purchaseToken)) {
                    aankoop.acknowledged = true;
                }
            }
        }
        hoofdHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(resultaat(BillingResponseCode.OK)));
    }

    private static BillingResult resultaat(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
