// Stand-in for Google Play Billing (a service, not rebuilt here): it answers unpaid.
package com.android.billingclient.api;

public class SkuDetails {
  private final String price;

  public SkuDetails(String price) {
    this.price = price;
  }

  public String getPrice() {
    return price;
  }
}
