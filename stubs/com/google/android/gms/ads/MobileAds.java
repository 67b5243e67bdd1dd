// Stand-in for the AdMob SDK's entry point: there is no ad service to set up, so nothing happens.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, whereas the SDK starts its ad service.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
