// Stand-in for Google Play Billing (a service, not rebuilt here): it answers unpaid.
package com.android.billingclient.api;

public class BillingResult {
  private final int responseCode;

  public BillingResult(int responseCode) {
    this.responseCode = responseCode;
  }

  public int getResponseCode() {
    return responseCode;
  }
}
