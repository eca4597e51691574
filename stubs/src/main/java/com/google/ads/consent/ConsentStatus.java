package com.google.ads.consent;

/**
 * Stand-in for the consent SDK (an ad service, not served): the user's choice.
 */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
