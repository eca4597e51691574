package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob SDK (an ad service, not served): names the network that request extras are for.
 */
public class AdMobAdapter {
}
