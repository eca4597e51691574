package com.startapp.android.publish.adsCommon;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the StartApp SDK (an ad service, not served): an interstitial is a plain labelled dialog.
 */
public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        new AlertDialog.Builder(context).setMessage("StartApp interstitial " + StartAppSDK.appId).setPositiveButton("Close", null).show();
    }
}
