/*
 * Wraps Google Play Billing for the app's subscriptions and one in-app product, behind a single
 * shared instance that owns one BillingClient. Once the connection setup reports OK, it loads
 * product details for three subscription ids and then checks what the user owns: subscriptions
 * first, then in-app items, reported to the listener as one combined boolean. New purchases arrive
 * through onPurchasesUpdated, are checked with Security.verifyPurchase and acknowledged when still
 * unacknowledged. Results are delivered only to a listener set beforehand. purchaseSubscriptionV2
 * can only start a purchase after the product details query has filled productDetailsList.
 */
package com.callafen.waterkaaru.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingHelper implements PurchasesUpdatedListener {
    private static final String INAPP_ID = "geen";
    private static final String SUBSCRIPTION_ID_V2 = "com.callafen.waterkaaru.abonnement999";
    /**
     * Created lazily by getInstance and then shared by every caller for the life of the process.
     */
    private static BillingHelper instance;
    private static final String TAG = "BillingHelper";
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY"; // Stel dit in met je eigen licentie sleutel
    private static final String SUBSCRIPTION_ID = "com.callafen.waterkaaru.abonnement899";

    /**
     * Replaced by a new client each time initializeBillingClient runs, which happens on
     * construction and again from connect when the current client is not ready.
     */
    private BillingClient billingClient;
    /**
     * Holds the application context passed in by getInstance, so the long-lived singleton does not
     * hold on to an Activity.
     */
    private final Context context;
    private BillingHelperListener billingHelperListener;
    private static final String SUBSCRIPTION_ID_PRO = "waterkaart_pro";
    /**
     * Callbacks to the UI: onPurchaseResult carries the ownership answer from queries and new
     * purchases, and onPurchaseFailure is sent by purchaseSubscriptionV2 when product details are
     * missing.
     */
    public interface BillingHelperListener {
        void onPurchaseSuccess();
        void onPurchaseFailure(BillingResult billingResult);
        void onPurchaseResult(boolean isPurchased);
    }

    /**
     * Filled by the queryProductDetails callback with addAll, so entries pile up across
     * reconnects; purchaseSubscriptionV2 takes the first entry whose id matches.
     */
    private List<ProductDetails> productDetailsList = new ArrayList<>();
    private BillingHelper(Context context) {
        this.context = context;
        initializeBillingClient();
    }

    // Methode om een enkele instantie van de BillingHelper te verkrijgen
    public static synchronized BillingHelper getInstance(Context context) {
        // Synchronized so two threads cannot create two clients; only the first caller's context
        // is used, and later contexts are ignored.
        if (instance == null) {
            instance = new BillingHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Each purchase goes through handlePurchase, which may call onPurchaseResult once per
        // purchase, so one update with several purchases can produce several listener callbacks.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "User Canceled" + billingResult.getResponseCode());
        } else {
            Log.d(TAG, "onPurchasesUpdated error: " + billingResult.getDebugMessage());
        }    }

    public void setBillingHelperListener(BillingHelperListener listener) {
        this.billingHelperListener = listener;
    }
    /**
     * Registers this object as the PurchasesUpdatedListener; enablePendingPurchases lets purchases
     * in the PENDING state reach handlePurchase instead of being rejected.
     */
    private void initializeBillingClient() {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // startConnection is asynchronous, so the product and purchase queries are started from
        // the setup callback, and only when it reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Billing setup successful");
                    queryProductDetails();
                    querySubscriptionAndInAppPurchases();
                } else {
                    Log.e(TAG, "Billing setup failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged with no reconnect here; a later connect call is what
                // builds a fresh client.
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    /**
     * Reports false at once when the client is not ready, for example when called before setup has
     * finished, so callers always get one answer from this path.
     */
    public void querySubscriptionAndInAppPurchases() {
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            onPurchaseResult(false);
            return;
        }

        // Query voor abonnementen
        QueryPurchasesParams subscriptionParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS) // Query abonnementen
                .build();

        // The in-app query starts only inside the subscription callback, so both results are known
        // before reporting; a failed code from either query yields false, while a valid
        // subscription with no in-app item yields true.
        billingClient.queryPurchasesAsync(subscriptionParams, (BillingResult billingResult, List<Purchase> purchasesList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Abonnementen verwerken
                boolean hasSubPurchase = handleSubscriptionPurchases(purchasesList);

                // Nu query voor in-app artikelen
                QueryPurchasesParams inAppParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP) // Query in-app artikelen
                        .build();

                billingClient.queryPurchasesAsync(inAppParams, (inAppBillingResult, inAppPurchasesList) -> {
                    if (inAppBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // In-app artikelen verwerken
                        boolean hasInAppPurchase = handleInAppPurchases(inAppPurchasesList);
                        //Of er een subscription is gevonden of een inapp product of beide.
                        Log.i(TAG, "Sub of In app gevonden, Sub = " +hasSubPurchase + ", In-app = " + hasInAppPurchase);
                        onPurchaseResult(hasSubPurchase || hasInAppPurchase);
                    } else {
                        Log.e(TAG, "Query in-app purchases failed: " + inAppBillingResult.getResponseCode());
                        onPurchaseResult(false);
                    }
                });

            } else {
                Log.e(TAG, "Query subscription purchases failed: " + billingResult.getResponseCode());
                onPurchaseResult(false);
            }
        });




    }

    /**
     * A purchase counts only if it is PURCHASED, lists one of the three subscription ids and
     * passes isSubscriptionValid; null or empty input returns false. Acknowledgement is started
     * without waiting, so the returned value does not depend on its outcome.
     */
    private boolean handleSubscriptionPurchases(List<Purchase> purchasesList) {
        boolean hasPurchase = false;
        if (purchasesList != null && !purchasesList.isEmpty()) {
            for (Purchase purchase : purchasesList) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.getProducts().contains(SUBSCRIPTION_ID_PRO) || purchase.getProducts().contains(SUBSCRIPTION_ID) || purchase.getProducts().contains(SUBSCRIPTION_ID_V2)) {
                        if (isSubscriptionValid(purchase)) {
                            hasPurchase = true;
                            if (!purchase.isAcknowledged()) {
                                acknowledgePurchase(purchase.getPurchaseToken());
                            }
                        }
                    }
                }
            }
        }
        return hasPurchase;
    }
    /**
     * Same checks as for subscriptions, but for INAPP_ID, with the signature check done inline
     * rather than through isSubscriptionValid.
     */
    private boolean handleInAppPurchases(List<Purchase> purchasesList) {
        boolean hasPurchase = false;
        if (purchasesList != null && !purchasesList.isEmpty()) {
            for (Purchase purchase : purchasesList) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.getProducts().contains(INAPP_ID)
                            && verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        hasPurchase = true;
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    }
                }
            }
        }
        return hasPurchase;
    }
    /**
     * Without a listener the answer is dropped, so setBillingHelperListener must come before the
     * queries finish.
     */
    private void onPurchaseResult(boolean isPurchased) {
        if (billingHelperListener != null) {
            billingHelperListener.onPurchaseResult(isPurchased);
        }
    }

    /**
     * Used by the query path; the outcome is only logged and never changes the ownership answer
     * already reported.
     */
    private void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Purchase acknowledged: " + purchaseToken);
                } else {
                    Log.e(TAG, "Failed to acknowledge purchase: " + billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Asks for all three subscription ids as SUBS in one request; ids unknown to the store simply
     * do not appear in the returned list.
     */
    private void queryProductDetails() {
        QueryProductDetailsParams.Builder queryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder();

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SUBSCRIPTION_ID_PRO)
                .setProductType(BillingClient.ProductType.SUBS)

                .build();
        productList.add(product);

        QueryProductDetailsParams.Product productV1 = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SUBSCRIPTION_ID)
                .setProductType(BillingClient.ProductType.SUBS)

                .build();
        productList.add(productV1);

        QueryProductDetailsParams.Product productV2 = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SUBSCRIPTION_ID_V2)
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        productList.add(productV2);

        QueryProductDetailsParams queryProductDetailsParams = queryProductDetailsParamsBuilder
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Appends instead of replacing, so details from earlier successful setups stay in
                // the list.
                this.productDetailsList.addAll(productDetailsList);
            } else {
                Log.e(TAG, "Failed to query product details: " + billingResult.getDebugMessage());
            }
        });

    }

    /**
     * Starts the purchase screen for SUBSCRIPTION_ID_V2; the outcome arrives later through
     * onPurchasesUpdated, not as a return value.
     */
    public void purchaseSubscriptionV2(Activity activity) {
        if (!productDetailsList.isEmpty()) {

            ProductDetails productDetails = null;
            for (ProductDetails details : productDetailsList) {
                if (details.getProductId().equals(SUBSCRIPTION_ID_V2)) {
                    productDetails = details;
                    break;
                }
            }
            // The list can be non-empty yet lack this id, for example when only the other
            // subscriptions were returned, so that case is reported as ITEM_UNAVAILABLE.
            if (productDetails == null) {
                Log.e(TAG, "Product details not found for: " + SUBSCRIPTION_ID_V2);
                // Notificeer de listener over de fout
                if (billingHelperListener != null) {
                    billingHelperListener.onPurchaseFailure(
                            BillingResult.newBuilder()
                                    .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                                    .setDebugMessage("Product details not found for: " + SUBSCRIPTION_ID_V2)
                                    .build()
                    );
                }
                return; // Kan niet doorgaan met aankoop als de productgegevens niet zijn gevonden
            }



            // Uses the token of the first subscription offer listed for the product.
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                    ))
                    .build();

            billingClient.launchBillingFlow(activity, billingFlowParams);
        } else {
            Log.e(TAG, "Product details list is empty");
            // Notificeer de listener over de fout
            if (billingHelperListener != null) {
                billingHelperListener.onPurchaseFailure(
                        BillingResult.newBuilder()
                                .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                                .setDebugMessage("Product details list is empty")
                                .build()
                );
                return;
            }
        }
    }

    // Logt de resterende geldigheid; het abonnement is geldig als de handtekening klopt
    private boolean isSubscriptionValid(Purchase purchase) {
        // Only the signature result decides validity; the expiry figures below are computed for
        // the log line and do not affect the return value.
        boolean isValidSig = verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
        long aankoopTijd = purchase.getPurchaseTime(); //  In milisec
        // Example: a purchase time of 1000000000000 ms gives 1000000000 s plus 31556926, so
        // 1031556926; with a current time of 1031000000 s the logged difference is 556926 seconds.
        long geldigdTotTijd = aankoopTijd/1000 + 31556926; //In seconden, aankooptijd plus een jaar
        long tijdVanuu = System.currentTimeMillis() / 1000; //In seconden
        long verschiltijd = geldigdTotTijd - tijdVanuu; //Seconden nog geldig
        Log.i(TAG, "isSubscriptionValid? aankooptijd " + aankoopTijd + " geldigtot " + geldigdTotTijd + " tijdnu " + tijdVanuu + " verschiltijd " + verschiltijd);
        return isValidSig;
    }
    /**
     * Builds a new client and starts a new connection when the current one is not ready; a
     * successful setup then runs both queries again and appends product details again.
     */
    public void connect() {
        if (!billingClient.isReady()) {
            initializeBillingClient();
        }
    }

    public boolean isBillingClientReady() {
        // Safe to call at any time, returning false both before a client exists and while it is
        // disconnected.
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Unlike the query path, this checks no product id, so any verified PURCHASED item reports
     * true, either after a successful acknowledgement or at once when it was already acknowledged.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Verifieer de aankoop met je License Key
            if (verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                // Controleer of de aankoop al is bevestigd en acknowledge indien nodig
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // Aankoop succesvol bevestigd
                                        onPurchaseResult(true);
                                    } else {
                                        Log.e(TAG, "Failed to acknowledge purchase: " + billingResult.getDebugMessage());
                                        onPurchaseResult(false);
                                    }
                                }
                            });
                } else {
                    onPurchaseResult(true);
                }
            } else {
                Log.e(TAG, "Ongeldige aankoop: License key verificatie mislukt");
                // Ongeldige aankoop
            }
        }
        else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // Aankoop is in afwachting
            Log.i(TAG, "Purchase is pending: " + purchase.getPurchaseToken());
        }
        else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            // Aankoopstatus is niet gespecificeerd
            Log.i(TAG, "Purchase state is unspecified for: " + purchase.getPurchaseToken());
        }
    }
    /**
     * Delegates to Security.verifyPurchase with LICENSE_KEY and turns an IOException into false,
     * so callers only ever see true or false.
     */
    private boolean verifyValidSignature(String originalJson, String signature) {
        try {
            return Security.verifyPurchase(LICENSE_KEY, originalJson, signature);
        } catch (IOException e) {
            Log.e(TAG, "Fout bij het verifi\u00ebren van de aankoop: " + e.getMessage());
            return false;
        }
    }


}
