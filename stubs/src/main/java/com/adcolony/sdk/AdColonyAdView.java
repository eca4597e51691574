package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): a plain labelled banner.
 */
public class AdColonyAdView extends TextView {
    AdColonyAdView(Context context, String zoneId) {
        super(context);
        setBackgroundColor(Color.rgb(200, 230, 201));
        setTextColor(Color.BLACK);
        setText("AdColony banner " + zoneId);
    }
}
