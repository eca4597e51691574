package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (an ad service, not served): a banner size.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize("320x50");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
