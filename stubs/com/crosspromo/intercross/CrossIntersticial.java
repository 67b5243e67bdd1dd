// Stand-in for the cross-promo service's interstitial: the service cannot be reached here, so
// nothing is shown.
package com.crosspromo.intercross;

import android.app.Activity;

public class CrossIntersticial {

    public CrossIntersticial(Activity activity, String url) {
    }

    public void showIntersticial() {
    }
}
