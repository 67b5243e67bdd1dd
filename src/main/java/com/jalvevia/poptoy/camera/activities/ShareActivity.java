/*
 * Shows the saved photo whose path arrives in the SHARE_PHOTO_PATH extra and lists, in a
 * four-column grid, every activity that accepts an image sent with ACTION_SEND. Tapping an app
 * sends the photo straight to that activity as a file Uri and closes the screen; Save only
 * confirms the path in a toast and closes. Without a non-empty path the activity finishes at once.
 * The banner, loaded when the "mostrarpubli" flag equals "si", receives the resume, pause and
 * destroy events.
 */
package com.jalvevia.poptoy.camera.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.adapters.OnItemClickListener;
import com.jalvevia.poptoy.camera.adapters.ShareAppsAdapter;
import com.halfpixel.universal.ads.AdConfig;
import com.halfpixel.universal.ads.UniversalBanner;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ShareActivity extends AppCompatActivity {

    /**
     * Number of columns in the grid of share targets.
     */
    public static final int APP_GRID_SPAN_COUNT = 4;
    public static final String SHARE_PHOTO_PATH = "SHARE_PHOTO_PATH";
    private static String shareTag = " SHARE ";
    private ImageView backButton;
    private ImageView saveButton;
    private TextView pathText;
    private RecyclerView appsRecycler;
    private ImageView previewImage;
    private PackageManager packageManager;
    private List<ResolveInfo> shareTargets;
    private String photoPath;
    private RelativeLayout adsContainer;
    private UniversalBanner bannerAd;
    private PrefManager prefManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        //Get saved photo path
        Intent intent = getIntent();
        // A missing or empty path finishes the activity before any view or banner is set up, so
        // bannerAd stays null.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(SHARE_PHOTO_PATH))) {
            photoPath = intent.getStringExtra(SHARE_PHOTO_PATH);
            // loadShareTargets must come before initViews, which hands packageManager and
            // shareTargets to the adapter; initViews in turn must come before loadBannerAd, which
            // uses adsContainer.
            loadShareTargets();
            initViews();

            //Carga los banners
            prefManager = new PrefManager(getApplicationContext());
            if (prefManager.getString("mostrarpubli").equals("si")) {
                loadBannerAd();
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        super.onDestroy();
    }

    private void loadBannerAd() {
        AdConfig adConfig = new AdConfig();
        adConfig.admobID = AppConfigs.getInstance().ADMOB_BANNER;
        adConfig.fanID = AppConfigs.getInstance().FAN_BANNER;
        adConfig.showAdmobFirst = true;
        bannerAd = new UniversalBanner(this, adConfig, adsContainer);
        bannerAd.loadAd();
    }

    private void loadShareTargets() {
        packageManager = getPackageManager();

        // Create Intent to view samples of all apps that can handle sharing an image
        Intent sampleIntent = new Intent(Intent.ACTION_SEND);
        sampleIntent.setType("image/*");
        Uri imageUri=Uri.fromFile(new File(photoPath));
        sampleIntent.putExtra(Intent.EXTRA_STREAM,imageUri);

        // Find the sample image apps
        shareTargets = packageManager.queryIntentActivities(sampleIntent, 0);
    }

    private void initViews() {
        adsContainer = findViewById(R.id.ads_container);
        pathText = findViewById(R.id.txtPath);
        pathText.setText(photoPath);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(toolbarClickListener);
        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(toolbarClickListener);
        previewImage = findViewById(R.id.imgvPreview);
        File pickedImage = new File(photoPath);
        // Picasso decodes the file away from the main thread and fills previewImage once it is
        // ready.
        Picasso.with(getApplicationContext()).load(pickedImage).into(previewImage);

        appsRecycler = findViewById(R.id.rcvShareApps);
        ShareAppsAdapter appsAdapter = new ShareAppsAdapter(this, packageManager, shareTargets);
        appsRecycler.setAdapter(appsAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, APP_GRID_SPAN_COUNT);
        appsRecycler.setLayoutManager(layoutManager);
        appsAdapter.setOnItemClickListener(appClickListener);
    }

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.btnSave:
                    // Save writes nothing here; it reports photoPath and closes.
                    String toastText = "Photo saved to " + photoPath;
                    Toast.makeText(ShareActivity.this, toastText, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    private OnItemClickListener appClickListener = new OnItemClickListener() {
        @Override
        public void onItemClicked(View v, int position) {
            // position is used as an index into shareTargets, the same list given to the adapter,
            // so the two must stay in step.
            ResolveInfo appSelected=shareTargets.get(position);
            ActivityInfo appActivityInfo=appSelected.activityInfo;
            // The component pairs the application's package name with the chosen activity's class
            // name.
            ComponentName appName=new ComponentName(appActivityInfo.applicationInfo.packageName,appActivityInfo.name);

            // Find the share intent for our frame photo
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File sharePhoto=new File(photoPath);

            shareIntent.setType("image/*");
            // setComponent below replaces the component set by setClassName, so appName decides
            // the target.
            shareIntent.setClassName(appActivityInfo.packageName, appActivityInfo.name);
            shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(sharePhoto));
            shareIntent.setComponent(appName);
            startActivity(shareIntent);
            // The share screen closes once the chosen app has been launched.
            finish();

        }
    };
}
