// Stand-in for the AdMob SDK's ad request: it carries nothing, since no ad is served.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Builds an empty request.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
