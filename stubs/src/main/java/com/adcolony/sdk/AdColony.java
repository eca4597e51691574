package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): fills only zones given to configure, on the main looper.
 */
public class AdColony {
    static Activity activity;
    private static List<String> zones = Arrays.asList();

    /**
     * Always returns true and ignores options and appId, whereas the AdColony SDK's configure
     * reports whether setup succeeded.
     */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String[] zoneIds) {
        AdColony.activity = activity;
        zones = Arrays.asList(zoneIds);
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zones.contains(zoneId)) listener.onRequestFilled(new AdColonyAdView(activity, zoneId));
            else listener.onRequestNotFilled(new AdColonyZone());
        });
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zones.contains(zoneId)) listener.onRequestFilled(new AdColonyInterstitial(zoneId));
            else listener.onRequestNotFilled(new AdColonyZone());
        });
        return true;
    }
}
