// Stand-in for Google Play Billing (a service, not rebuilt here): it answers unpaid.
// Setup finishes with BILLING_UNAVAILABLE; no product and no purchase ever come from it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class BillingClient {
  public interface BillingResponseCode {
    int SERVICE_TIMEOUT = -3;
    int FEATURE_NOT_SUPPORTED = -2;
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
    int SERVICE_UNAVAILABLE = 2;
    int BILLING_UNAVAILABLE = 3;
    int ITEM_UNAVAILABLE = 4;
    int DEVELOPER_ERROR = 5;
    int ERROR = 6;
    int ITEM_NOT_OWNED = 8;
  }

  public interface SkuType {
    String INAPP = "inapp";
  }

  private static final BillingResult UNAVAILABLE = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public static class Builder {
    /**
     * The listener is dropped, unlike Play Billing, which sends it purchase updates.
     */
    public Builder setListener(PurchasesUpdatedListener listener) {
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      return new BillingClient();
    }
  }

  public void startConnection(BillingClientStateListener listener) {
    // Answers inside this call, where Play Billing answers later, after connecting to its service.
    listener.onBillingSetupFinished(UNAVAILABLE);
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
    listener.onSkuDetailsResponse(UNAVAILABLE, new ArrayList<SkuDetails>());
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    return UNAVAILABLE;
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
    listener.onAcknowledgePurchaseResponse(UNAVAILABLE);
  }
}
