package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): banner request events.
 */
public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }
}
