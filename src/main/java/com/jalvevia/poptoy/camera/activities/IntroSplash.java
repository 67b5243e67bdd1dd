/*
 * Splash screen that preloads two interstitials and a banner, then after a delay shows an image
 * the user taps to go on to HomeActivity. When the stored "mostrarpubli" flag equals "si", the tap
 * first tries the Facebook Audience Network interstitial, then the AdMob one, and goes straight on
 * only when neither is loaded. When an ad is shown, its dismiss or close listener is what opens
 * HomeActivity. The banner takes the opposite order: a Facebook banner is added to
 * adViewContainer, and the AdMob banner view from the layout is loaded only if the Facebook one
 * reports an error.
 */
package com.jalvevia.poptoy.camera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class IntroSplash extends AppCompatActivity {

    ImageView splashImage;
    /**
     * Delay in milliseconds before the splash image is made visible.
     */
    private static int splashDelayMillis = 3000;
    private InterstitialAd fanInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private AdView fanBannerView;
    private com.google.android.gms.ads.AdView admobBannerView;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_introsplash);

        // Both interstitials start loading here whatever the "mostrarpubli" flag says; the flag is
        // only read when the image is tapped.
        loadFanInterstitial();
        loadAdmobInterstitial();
        loadFanBanner();
        setupSplashImage();
        // The image is revealed only after the delay, which gives the ad loads started above that
        // long to finish first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashImage.setVisibility(View.VISIBLE);
            }
        }, splashDelayMillis);
    }

    public void setupSplashImage() {
        splashImage = findViewById(R.id.imageView2);

        splashImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {

                    prefManager = new PrefManager(getApplicationContext());
                    // A missing flag reads as "" and skips the ads, going straight to
                    // HomeActivity.
                    if (prefManager.getString("mostrarpubli").equals("si")) {

                        // Navigation is left to the shown ad's dismiss or close listener, so
                        // HomeActivity is started from this handler only when no ad is shown.
                        if (fanInterstitial.isAdLoaded()) {
                            fanInterstitial.show();
                        } else if (admobInterstitial == null) {
                            Intent intent = new Intent(IntroSplash.this, HomeActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        } else {
                            Intent intent = new Intent(IntroSplash.this, HomeActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    } else {
                        Intent intent = new Intent(IntroSplash.this, HomeActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    // Any exception in the ad checks still leads on to HomeActivity, so a failure
                    // there does not leave the user stuck on the splash.
                    Intent intent = new Intent(IntroSplash.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Only the Facebook ads are destroyed here; fanBannerView is null when the flag kept the
        // banner from being made.
        if (fanInterstitial != null) {
            fanInterstitial.destroy();
        }
        if (fanBannerView != null)
            fanBannerView.destroy();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Unlike HomeActivity, Back here starts BackScreen without clearing the task and then
        // finishes the splash.
        startActivity(new Intent(getApplicationContext(), BackScreen.class));
        finish();
    }

    private void loadFanInterstitial() {
        fanInterstitial = new InterstitialAd(this, AppConfigs.getInstance().FAN_INTER_INTRO_SPLASH);
        fanInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the shown ad is the step that leads on, and finish removes the splash so
                // Back does not return to it.
                Intent intent = new Intent(IntroSplash.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook load error builds and loads a fresh AdMob interstitial, replacing the
                // one started in onCreate.
                loadAdmobInterstitial();

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        fanInterstitial.loadAd();
    }

    private void loadAdmobInterstitial() {
        // Each call makes a new AdMob interstitial and overwrites the field, so the click handler
        // checks whichever was made last.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(AppConfigs.getInstance().ADMOB_INTER_INTRO_SPLASH);
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(IntroSplash.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Load ad
        requestAdmobAd();
    }

    private void requestAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    private void loadFanBanner() {
        prefManager = new PrefManager(getApplicationContext());
        // Neither banner is loaded, Facebook or AdMob, unless the flag equals "si".
        if (prefManager.getString("mostrarpubli").equals("si")) {
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);

            // Add the ad view to your activity layout
            fanBannerView = new com.facebook.ads.AdView(this, AppConfigs.getInstance().FAN_BANNER, AdSize.BANNER_HEIGHT_50);
            adViewContainer.addView(fanBannerView);

            fanBannerView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // This fallback is the only place the AdMob banner is loaded.
                    loadAdmobBanner();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Request an ad
            fanBannerView.loadAd();
        }
    }

    private void loadAdmobBanner() {
        // Uses the AdView declared in the layout instead of creating one; its load failures are
        // ignored.
        admobBannerView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        admobBannerView.loadAd(adRequest);
    }

}
