/*
 * Shows a splash layout for three seconds, then tries an AdMob interstitial and, if that fails to
 * load, a Facebook Audience Network interstitial. It moves to HomeActivity when the AdMob ad is
 * closed, or when the fallback ad is dismissed or reports an error. The delayed task creates the
 * AdMob ad before attaching its listener, so loadInterstitial must run before
 * setInterstitialListener. Each ad shows itself from its own load callback instead of being
 * polled.
 */
package com.jalvevia.poptoy.camera.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends Activity {

    private final int splashDelay = 3000;
    /**
     * Created on the thread that builds the activity, the main thread, so the delayed task runs
     * there; it is kept in a field so onDestroy can cancel that task.
     */
    private final Handler handler = new Handler();
    private InterstitialAd interstitialAd;
    /**
     * Fallback ad, built only after the AdMob ad fails to load; it stays null otherwise.
     */
    private com.facebook.ads.InterstitialAd fanInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an app activation event with the Facebook SDK before the layout is set.
        AppEventsLogger.activateApp(getApplication());
        setContentView(R.layout.splash);

        // Initializes the AdMob SDK with the app id before the delayed task builds any ad object.
        MobileAds.initialize(this, AppConfigs.getInstance().ADMOB_ID);
        // Loading and showing both run inside this callback, so no ad is requested during the
        // first three seconds. onDestroy drops it if the user leaves before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
                setInterstitialListener();
            }
        }, splashDelay); // time in milliseconds (1 second = 1000 milliseconds) until the run() method will be called

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed ad task.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadInterstitial() {
        // A new AdMob interstitial on each call; setInterstitialListener dereferences this field,
        // so it must be assigned first.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfigs.getInstance().ADMOB_INTERSTITIAL_SPLASH);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The ad is shown from onAdLoaded, and navigation to HomeActivity happens only once the ad is
     * closed.
     */
    private void setInterstitialListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Re-checks the loaded state before showing.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only an AdMob failure leads to the Facebook request; that ad's own listener then
                // handles navigation.
                loadFanInterstitial();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Finishing before starting HomeActivity keeps the splash off the back stack, so
                // pressing back from home does not return here.
                SplashActivity.this.finish();
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

    }

    private void loadFanInterstitial() {
        fanInterstitialAd = new com.facebook.ads.InterstitialAd(this, AppConfigs.getInstance().FAN_INTERSTITIAL_SPLASH);
        fanInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                SplashActivity.this.finish();
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook error also opens HomeActivity, so a failure of both networks still
                // leaves the splash.
                SplashActivity.this.finish();
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads; its dismissal then triggers navigation.
                fanInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Starts the asynchronous load; the callbacks above run when it completes.
        fanInterstitialAd.loadAd();
    }
}
