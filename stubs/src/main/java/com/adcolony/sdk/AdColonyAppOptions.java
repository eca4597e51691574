package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): app options.
 */
public class AdColonyAppOptions {
    boolean gdprRequired, keepScreenOn;

    public AdColonyAppOptions setGDPRRequired(boolean gdprRequired) {
        this.gdprRequired = gdprRequired;
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }
}
