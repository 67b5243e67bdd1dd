// Stand-in for the AdMob SDK's interstitial: no ad is served, so every load reports a failure,
// unless a test has turned on test fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static final int ERROR_CODE_NO_FILL = 3;
    private static boolean testFill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Makes later loads succeed (true) or fail (false, the default). Only tests call this.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /**
     * The ID is ignored; the SDK uses it to choose the ad to request.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts the outcome to the main thread; the listener is read only then, so it may be set
     * after this call.
     */
    public void loadAd(AdRequest adRequest) {
        // Unlike the SDK, this never throws IllegalStateException when no ad unit ID was set, and
        // it fills only under test fill.
        final boolean fill = testFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless loaded. A loaded ad is used up: opened and closed are then posted.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
