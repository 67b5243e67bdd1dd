// Stand-in for the Facebook Audience Network SDK's banner view: no ad is served, so it stays
// empty and every load reports an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout, so a wrap_content banner takes no space.
 */
public class AdView extends FrameLayout implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts onError to the main thread, to the listener set at that time.
     */
    public void loadAd() {
        // Always reports an error with no ad, where the SDK requests a banner for the placement
        // and may report onAdLoaded.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError(AdView.this, new AdError());
                }
            }
        });
    }

    /**
     * Drops the listener; nothing is reported afterwards.
     */
    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
