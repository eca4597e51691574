package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the consent SDK (an ad service, not served). The location is unknown, so it counts
 * as in the EEA or unknown; the status is kept in preferences and is UNKNOWN at first; a publisher
 * id not starting "pub-" fails the update.
 */
public class ConsentInformation {
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String id : publisherIds) {
                if (!id.startsWith("pub-")) {
                    listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                    return;
                }
            }
            listener.onConsentInfoUpdated(getConsentStatus());
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    private ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
