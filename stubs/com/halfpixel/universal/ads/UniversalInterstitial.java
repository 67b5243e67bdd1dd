// Stand-in for the universal ads library's interstitial: the app never creates one, it only
// releases it, so there is nothing to show or release.
package com.halfpixel.universal.ads;

public class UniversalInterstitial {

    public void onDestroy() {
    }
}
