/*
 * Runs a full-screen splash that reads a remote on/off switch, stores it in preferences, preloads
 * an AdMob interstitial and plays two rotations on one image before opening IntroSplash. The
 * switch is fetched synchronously inside onCreate, so the first animation cannot start until the
 * fetch finishes or times out. The stored 'mostrarpubli' flag, 'si' or 'no', is what this screen
 * and other screens, such as the sticker chooser, read to decide whether ads appear. When the
 * second rotation ends, the ad is shown only if the flag allows it and the ad has loaded.
 */
package com.jalvevia.poptoy.camera.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SplashScreenActivity extends Activity {

    private InterstitialAd interstitialAd;
    private PrefManager prefManager;
    /**
     * Holds the first line of the remote file; it stays empty when the fetch fails, and readLine
     * sets it to null for an empty response.
     */
    public String publionoff = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashscreenmaker);

        MobileAds.initialize(this, AppConfigs.getInstance().ADMOB_ID);

        prefManager = new PrefManager(getApplicationContext());
        // Permits network access on the main thread, so the blocking fetch below does not throw
        // NetworkOnMainThreadException.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        try {
            URL switchFileUrl = new URL("http://cdn.example/avatar/com.jalvevia.poptoy.camera.txt");
            // Bounded, so a silent server cannot freeze the splash until the app is killed as not
            // responding.
            URLConnection connection = switchFileUrl.openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            // Only the first line is used. Any failure to open or read falls through to the
            // ignored catches, and the reader is closed either way.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                publionoff = in.readLine();
            }
        } catch (MalformedURLException ignored) {
        } catch (Exception ignored) {
        }

        // The raw line is stored as well as the derived flag below.
        prefManager.setString("publionoff", publionoff);

        // Only an exact 'si' enables ads; an empty, null or differently cased line gives 'no'. For
        // example, 'Si' or 'si ' stores 'no'.
        if ("si".equals(publionoff)) {
            prefManager.setString("mostrarpubli", "si");
        } else {
            prefManager.setString("mostrarpubli", "no");
        }

        // Preloaded whatever the flag says, so it has the length of both rotations to become
        // ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfigs.getInstance().ADMOB_INTERSTITIAL_SPLASH);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        final ImageView imageView = findViewById(R.id.imageView);

        final Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        final Animation antiRotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.antirotate);
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.abc_fade_out);

        // The anti-rotation plays first, and its end listener chains to the rotation.
        imageView.startAnimation(antiRotateAnimation);

        antiRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //When The First Animation Ends, Start The Second
                imageView.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //When Second Ends, Start The Fade Out
                imageView.startAnimation(fadeOutAnimation);
                // IntroSplash is started whether or not an ad is shown, so moving on never waits
                // for the ad.
                Intent intent = new Intent(getBaseContext(), IntroSplash.class);
                startActivity(intent);

                // Reads back the flag written in onCreate; if the interstitial has not loaded yet,
                // no ad is shown and the flow continues.
                if (prefManager.getString("mostrarpubli").equals("si")) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }

                    // A fresh load is requested after the show attempt, only while ads are
                    // enabled.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
                // Finishing keeps this splash off the back stack once IntroSplash is open.
                SplashScreenActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
