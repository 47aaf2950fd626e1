// Stand-in for Google Play Billing (not served here). It answers unpaid: no product is offered and
// no purchase is found, unless a test in this package fills BillingClient.aankopen.
package com.android.billingclient.api;

import java.util.List;

/** Never handed out by this stand-in, as it offers no product. */
public class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> aanbiedingen;

    ProductDetails(String productId, List<SubscriptionOfferDetails> aanbiedingen) {
        this.productId = productId;
        this.aanbiedingen = aanbiedingen;
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return aanbiedingen;
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
