package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK (an ad service, not served): initialization answers at once.
 */
public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object initializationStatus);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete("ready");
    }
}
