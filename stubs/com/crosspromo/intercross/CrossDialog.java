// Stand-in for the cross-promo service's dialog: the service cannot be reached here, so nothing
// is shown.
package com.crosspromo.intercross;

import android.app.Activity;

public class CrossDialog {

    public CrossDialog(Activity activity, String url) {
    }

    public void showDialog() {
    }
}
