package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): interstitial request events.
 */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }
}
