// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): receives the stand-in
// InterstitialAd's load event.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
