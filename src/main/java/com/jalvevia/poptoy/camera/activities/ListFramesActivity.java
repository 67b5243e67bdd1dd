/*
 * Shows the frame list in a tabbed pager and handles the frame the user picks in one of two modes
 * chosen by the NEED_RETURN_RESULT extra. With the extra true, the picked frame goes back to the
 * caller as an OK result and this screen closes. Otherwise the frame is passed to a new
 * FrameMakerActivity and this screen stays open. The back button closes with a cancelled result,
 * and a banner is loaded when the "mostrarpubli" flag equals "si" and is passed the pause, resume
 * and destroy events.
 */
package com.jalvevia.poptoy.camera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.adapters.FramePagerAdapter;
import com.jalvevia.poptoy.camera.listeners.OnFrameClickListener;
import com.jalvevia.poptoy.camera.models.FrameEntity;
import com.halfpixel.universal.ads.AdConfig;
import com.halfpixel.universal.ads.UniversalBanner;

public class ListFramesActivity extends AppCompatActivity implements View.OnClickListener, OnFrameClickListener {

    /**
     * Intent extra key; a missing extra reads as false, which opens FrameMakerActivity instead of
     * returning a result.
     */
    public static final String NEED_RETURN_RESULT = "NEED_RETURN_RESULT";
    private static final String[] tabTitles = {"FRAMES"};
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backButton;
    private FramePagerAdapter pagerAdapter;
    private RelativeLayout adContainer;
    private boolean needReturnResult;
    private UniversalBanner bannerAd;
    private PrefManager prefManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_frames);

        // initViews must come first because loadBannerAd places the banner in adContainer, which
        // initViews assigns.
        initViews();

        Intent triggerIntent = getIntent();
        // With no intent, needReturnResult stays false and no banner is loaded.
        if (triggerIntent != null) {
            needReturnResult = triggerIntent.getBooleanExtra(NEED_RETURN_RESULT, false);

            //Carga los banners
            prefManager = new PrefManager(getApplicationContext());
            if (prefManager.getString("mostrarpubli").equals("si")) {
                loadBannerAd();
            }
        }
    }

    private void loadBannerAd() {
        AdConfig adConfig = new AdConfig();
        adConfig.admobID = AppConfigs.getInstance().ADMOB_BANNER;
        adConfig.fanID = AppConfigs.getInstance().FAN_BANNER;
        adConfig.showAdmobFirst = true;
        bannerAd = new UniversalBanner(this, adConfig, adContainer);
        bannerAd.loadAd();
    }

    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabanim_tabs);

        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = new FramePagerAdapter(this.getSupportFragmentManager(), tabTitles);

        // Set the adapter onto the view pager
        viewPager.setAdapter(pagerAdapter);

        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);

        adContainer = findViewById(R.id.adContainer);
    }

    @Override
    public void onFrameClicked(FrameEntity frame) {
        if (needReturnResult) {
            Intent resultIntent = new Intent();
            // PICKED_FRAME is the extra key both for returning the result and for
            // FrameMakerActivity.
            resultIntent.putExtra(FrameMakerActivity.PICKED_FRAME, frame);
            // getParent is non-null only when this activity is embedded in another; the result is
            // then set on that parent so that it reaches the caller.
            if (getParent() == null) {
                setResult(RESULT_OK, resultIntent);

            } else {
                getParent().setResult(RESULT_OK, resultIntent);
            }
            // Finishing is what delivers the result set above to whoever started this screen.
            finish();

        } else {
            Intent makeFrameIntent = new Intent(this, FrameMakerActivity.class);
            makeFrameIntent.putExtra(FrameMakerActivity.PICKED_FRAME, frame);
            // This screen stays on the back stack, so Back from FrameMakerActivity returns to the
            // list.
            startActivity(makeFrameIntent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                Intent intent = new Intent();
                if (getParent() == null) {
                    // The cancelled result carries an empty intent with no frame, which tells the
                    // caller that nothing was picked.
                    setResult(RESULT_CANCELED, intent);
                } else {
                    getParent().setResult(RESULT_CANCELED, intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // bannerAd is null when the flag or a missing intent kept it from being made.
        if (bannerAd != null)
            bannerAd.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.onResume();
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null)
            bannerAd.onDestroy();
        super.onDestroy();
    }
}
