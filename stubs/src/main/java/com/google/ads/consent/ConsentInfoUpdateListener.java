package com.google.ads.consent;

/**
 * Stand-in for the consent SDK (an ad service, not served): the answer to a consent info update.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
