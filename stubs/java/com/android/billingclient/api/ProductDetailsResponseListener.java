// Stand-in for Google Play Billing (not served here). It answers unpaid: no product is offered and
// no purchase is found, unless a test in this package fills BillingClient.aankopen.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
