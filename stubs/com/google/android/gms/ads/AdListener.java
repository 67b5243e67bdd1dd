// Stand-in for the AdMob SDK's ad listener: a class whose callbacks do nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    /**
     * Called with an error code, 3 (no fill) for the stand-ins.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
