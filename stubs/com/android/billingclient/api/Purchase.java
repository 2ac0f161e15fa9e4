// Stand-in for Google Play Billing (a service, not rebuilt here): it answers unpaid.
// A purchase is only ever made by a test's own call, from the purchase's JSON as Play hands it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
  public interface PurchaseState {
    int UNSPECIFIED_STATE = 0;
    int PURCHASED = 1;
    int PENDING = 2;
  }

  private final JSONObject json;

  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    json = new JSONObject(jsonPurchaseInfo);
  }

  public String getOrderId() {
    return json.optString("orderId");
  }

  public String getPackageName() {
    return json.optString("packageName");
  }

  public String getSku() {
    return json.optString("productId");
  }

  public long getPurchaseTime() {
    return json.optLong("purchaseTime");
  }

  public String getPurchaseToken() {
    return json.optString("purchaseToken");
  }

  /** One of {@link PurchaseState}. */
  public int getPurchaseState() {
    return json.optInt("purchaseState");
  }

  public String getDeveloperPayload() {
    return json.optString("developerPayload");
  }

  public boolean isAutoRenewing() {
    return json.optBoolean("autoRenewing");
  }

  public boolean isAcknowledged() {
    return json.optBoolean("acknowledged");
  }
}
