package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for the consent SDK (an ad service, not served): a plain dialog with one button per
 * option the builder asked for. The choice is stored as the consent status.
 */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /**
     * Always reports loaded on the next main-looper turn and never calls onConsentFormError,
     * unlike the Consent SDK, whose form is a web page that can fail to load.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(builder.listener::onConsentFormLoaded);
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context).setTitle("Ads consent")
                .setMessage("Privacy policy: " + builder.privacyUrl).setCancelable(false);
        if (builder.personalized) dialog.setPositiveButton("Personalized ads", (d, w) -> close(ConsentStatus.PERSONALIZED, false));
        if (builder.nonPersonalized) dialog.setNegativeButton("Non-personalized ads", (d, w) -> close(ConsentStatus.NON_PERSONALIZED, false));
        if (builder.adFree) dialog.setNeutralButton("Ad-free", (d, w) -> close(ConsentStatus.UNKNOWN, true));
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private void close(ConsentStatus status, boolean adFree) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        builder.listener.onConsentFormClosed(status, adFree);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized, nonPersonalized, adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
