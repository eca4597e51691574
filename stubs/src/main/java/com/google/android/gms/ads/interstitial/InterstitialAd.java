package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the AdMob SDK (an ad service, not served): an interstitial is a plain labelled dialog; it loads on the main looper.
 */
public class InterstitialAd {
    private final String label;

    private InterstitialAd(String label) {
        this.label = label;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd("AdMob interstitial " + adUnitId + " (" + request + ")")));
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(label).setPositiveButton("Close", null).show();
    }
}
