package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * Stand-in for the StartApp SDK (an ad service, not served): keeps the app id it was started with.
 */
public class StartAppSDK {
    static String appId;

    public static void init(Activity activity, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
