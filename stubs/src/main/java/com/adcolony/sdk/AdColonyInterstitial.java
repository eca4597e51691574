package com.adcolony.sdk;

import android.app.AlertDialog;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): an interstitial is a plain labelled dialog.
 */
public class AdColonyInterstitial {
    private final String zoneId;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        new AlertDialog.Builder(AdColony.activity).setMessage("AdColony interstitial " + zoneId).setPositiveButton("Close", null).show();
        return true;
    }
}
