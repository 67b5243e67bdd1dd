// Stand-in for the Facebook Audience Network SDK's banner sizes.
package com.facebook.ads;

public class AdSize {

    /**
     * A banner 50dp high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
