// Stand-in for the AdMob SDK's banner view: no ad is served, so it stays empty and every load
// reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout, so a wrap_content banner takes no space.
 */
public class AdView extends FrameLayout {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts onAdFailedToLoad to the main thread, to the listener set at that time.
     */
    public void loadAd(AdRequest adRequest) {
        // Always fails with no fill, and never throws IllegalStateException for an unset ad size
        // or ad unit ID as the SDK does.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
