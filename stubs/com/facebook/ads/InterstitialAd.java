// Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): no ad ever fills,
// so it is never loaded and show() does nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
  private final String placementId;

  public InterstitialAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public void loadAd() {
    Log.d("InterstitialAd", "no fill for " + placementId);
  }

  public boolean isAdLoaded() {
    return false;
  }

  public boolean isAdInvalidated() {
    return false;
  }

  public boolean show() {
    return false;
  }

  public void destroy() {
  }
}
