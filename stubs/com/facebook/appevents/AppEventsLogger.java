// Stand-in for the Facebook SDK's app event logger: no events are sent, so nothing happens.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    /**
     * Logs nothing, unlike the SDK's app-activation event.
     */
    public static void activateApp(Application application) {
    }
}
