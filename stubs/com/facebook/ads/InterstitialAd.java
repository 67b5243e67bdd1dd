// Stand-in for the Facebook Audience Network SDK's interstitial: no ad is served, so every load
// reports an error, unless a test has turned on test fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private static boolean testFill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * The placement ID is ignored, since no ad is ever requested.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Makes later loads succeed (true) or fail (false, the default). Only tests call this.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts the outcome to the main thread; the listener is read only then, so it may be set
     * after this call.
     */
    public void loadAd() {
        // Loads succeed only under test fill, whereas the SDK requests a real interstitial from
        // the network.
        final boolean fill = testFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = fill;
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless loaded. A loaded ad is used up: displayed and dismissed are then posted.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Displayed and dismissed arrive back to back, where the SDK shows a full-screen ad and
        // reports dismissal only when the user closes it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                }
                if (adListener != null) {
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Drops the listener and any loaded ad; nothing is reported afterwards.
     */
    public void destroy() {
        destroyed = true;
        loaded = false;
        adListener = null;
    }
}
