package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for the AdMob SDK (an ad service, not served): receives a loaded interstitial.
 */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
