package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (an ad service, not served): banner events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
