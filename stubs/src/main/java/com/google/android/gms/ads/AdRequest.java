package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the AdMob SDK (an ad service, not served): an ad request with its keywords and whether it asks for non-personalized ads.
 */
public class AdRequest {
    final String keywords;
    final boolean nonPersonalized;

    private AdRequest(Builder builder) {
        keywords = builder.keywords.toString();
        nonPersonalized = builder.nonPersonalized;
    }

    @Override
    public String toString() {
        return (nonPersonalized ? "non-personalized" : "personalized") + ", keywords:" + keywords;
    }

    public static class Builder {
        private final StringBuilder keywords = new StringBuilder();
        private boolean nonPersonalized;

        public Builder addKeyword(String keyword) {
            keywords.append(' ').append(keyword);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            nonPersonalized = "1".equals(extras.getString("npa"));
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
