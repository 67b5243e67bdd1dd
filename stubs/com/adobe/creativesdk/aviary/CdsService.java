/*
 * Stand-in for the image editor's content service, written from its caller: FrameMakerActivity
 * starts it with AdobeImageIntent.createCdsInitIntent. It has nothing to do and stops itself.
 */
package com.adobe.creativesdk.aviary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Does nothing and stops itself.
 */
public class CdsService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
