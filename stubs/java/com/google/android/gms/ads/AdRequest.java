// Stand-in for Google Mobile Ads' AdRequest and its Builder.
package com.google.android.gms.ads;

/**
 * An ad request; carries nothing, since no ad is ever loaded.
 */
public class AdRequest {

    private AdRequest(Builder builder) {
    }

    /**
     * The request builder.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
