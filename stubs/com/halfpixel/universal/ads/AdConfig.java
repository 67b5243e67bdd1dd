// Stand-in for the universal ads library's settings: which ad units to use and in what order.
package com.halfpixel.universal.ads;

public class AdConfig {

    public String admobID;
    public String fanID;
    /**
     * True to try AdMob before Facebook Audience Network.
     */
    public boolean showAdmobFirst;
}
