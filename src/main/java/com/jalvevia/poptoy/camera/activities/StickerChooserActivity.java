/*
 * Hosts a full-screen tabbed picker in which each tab is a sticker category page supplied by
 * StickerTabFragmentAdapter, with a back button that returns RESULT_CANCELED. onCreate wires the
 * views first, then adds a banner only when the 'mostrarpubli' preference is 'si', the value the
 * splash screen writes. Because the banner may never be created, every lifecycle forward checks it
 * for null.
 */
package com.jalvevia.poptoy.camera.activities;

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
import com.jalvevia.poptoy.camera.adapters.StickerTabFragmentAdapter;
import com.halfpixel.universal.ads.AdConfig;
import com.halfpixel.universal.ads.UniversalBanner;

public class StickerChooserActivity extends AppCompatActivity {

    public static final String STICKER_PATH = "STICKER_PATH";
    private StickerTabFragmentAdapter adapter;
    private ImageView backButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout adContainer;
    private UniversalBanner banner;
    /**
     * Handles only btnBack; any other id falls to the default branch and does nothing.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    // When this activity is embedded under a parent activity, the result is set on
                    // the parent instead of on this one.
                    if (getParent() == null)
                        StickerChooserActivity.this.setResult(RESULT_CANCELED);
                    else StickerChooserActivity.this.getParent().setResult(RESULT_CANCELED);
                    StickerChooserActivity.this.finish();
                    break;

                default:
                    break;
            }
        }
    };
    private PrefManager prefManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar when the theme provides one; null means there is none to hide.
        if (getSupportActionBar() != null)
            this.getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sticker_chooser);
        setupViews();

        prefManager = new PrefManager(getApplicationContext());

        // Only an exact 'si' adds ads; otherwise banner stays null for the rest of the lifecycle.
        if (prefManager.getString("mostrarpubli").equals("si")) {
            setupAdBanner();
        }
    }

    private void setupAdBanner() {
        adContainer = findViewById(R.id.adContainer);

        // Collects both banner ids from AppConfigs for UniversalBanner, which fills adContainer.
        AdConfig config = new AdConfig();
        config.admobID = AppConfigs.getInstance().ADMOB_BANNER;
        config.fanID = AppConfigs.getInstance().FAN_BANNER;
        config.showAdmobFirst = true;

        banner = new UniversalBanner(this, config, adContainer);
        banner.loadAd();
    }

    private void setupViews() {
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(backClickListener);
        adapter = new StickerTabFragmentAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabanim_tabs);
        // Links the tabs to the pager, so the tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null)
            banner.onResume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call, the reverse of onResume, where it
        // resumes after.
        if (banner != null)
            banner.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (banner != null)
            banner.onDestroy();
        super.onDestroy();
    }
}
