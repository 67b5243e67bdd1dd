// Stand-in for the universal ads library's banner: no ad service is reached here, so no banner
// loads and the container stays empty.
package com.halfpixel.universal.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class UniversalBanner {

    public UniversalBanner(Activity activity, AdConfig config, ViewGroup container) {
    }

    public void loadAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
