package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): a banner size.
 */
public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
}
