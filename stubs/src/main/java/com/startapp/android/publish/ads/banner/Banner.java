package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the StartApp SDK (an ad service, not served): a plain labelled banner that fills after load, on the main looper.
 */
public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(187, 222, 251));
        setTextColor(Color.BLACK);
        new Handler(Looper.getMainLooper()).post(() -> setText("StartApp banner"));
    }
}
