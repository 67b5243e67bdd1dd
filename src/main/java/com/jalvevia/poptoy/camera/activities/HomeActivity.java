/*
 * Home screen shown fullscreen. On creation it wires the pick-frame and credits buttons, loads a
 * banner when the stored "mostrarpubli" preference equals "si", asks for write-storage permission
 * and shows the cross-promo interstitial and dialog. The pick-frame button opens
 * ListFramesActivity only while that permission is held; otherwise it falls back to the rationale
 * snackbar. A denial in the system dialog leads to a snackbar that opens the app's settings page.
 * A banner that was made is passed the activity's pause, resume and destroy events, and Back
 * starts BackScreen in a cleared task.
 */
package com.jalvevia.poptoy.camera.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.dialogs.CCAuthoursDialog;
import com.crosspromo.intercross.CrossDialog;
import com.crosspromo.intercross.CrossIntersticial;
import com.google.android.gms.plus.PlusOneButton;
import com.halfpixel.universal.ads.AdConfig;
import com.halfpixel.universal.ads.UniversalBanner;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each instance makes its own in onCreate; they hold this activity, so they are not static.
     */
    private CrossIntersticial crossInterstitial;
    private CrossDialog crossDialog;

    private static String homeTag = " HOME ";
    private ImageView pickFrameButton;
    private ImageView creditButton;
    private RelativeLayout rootLayout;
    private UniversalBanner bannerAd;
    private RelativeLayout adContainer;
    private PlusOneButton plusOneButton;
    private PrefManager prefManager;
    /**
     * Sent with every permission request here and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    private final int permissionRequestCode = 1;
    private final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // Custom your URL to JSON data image here
    String splashCrossUrl = "http://cdn.promo.example/avatar/splashcross.json";
    String splashDialogUrl = "http://cdn.promo.example/avatar/splashdialogo.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        // initViews must run before requestStoragePermission, because the rationale snackbar is
        // anchored on rootLayout, which initViews assigns.
        initViews();
        setupBanner();
        requestStoragePermission();

        //Cross ads showAds
        showCrossAds();
    }

    private void showPermissionRationale() {
        Snackbar.make(rootLayout, "App need access your photos", Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user's answer comes back through onRequestPermissionsResult under
                        // permissionRequestCode.
                        ActivityCompat.requestPermissions(HomeActivity.this,
                                new String[]{storagePermission}, permissionRequestCode);
                    }
                }).show();
    }

    private void showSettingsSnackbar() {
        Snackbar.make(rootLayout, "App need access your photos", Snackbar.LENGTH_INDEFINITE)
                .setAction("SETTING", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        // Opens the settings screen as its own task rather than stacking it on
                        // this one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array means the request was interrupted rather than answered;
            // it is handled like a denial and leads to the settings snackbar.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted, let's start make your artwork", Toast.LENGTH_SHORT).show();
            } else {
                showSettingsSnackbar();
            }
        }
    }

    private void requestStoragePermission() {
        //Check permission
        int currentPermission = ActivityCompat.checkSelfPermission(this, storagePermission);
        // Nothing is asked when the permission is already granted. The rationale snackbar appears
        // only when shouldShowRequestPermissionRationale is true, that is after an earlier
        // refusal; otherwise the system dialog opens straight away.
        if (currentPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermission))
                showPermissionRationale();
            else {
                //Open system permission request dialog
                ActivityCompat.requestPermissions(this, new String[]{storagePermission}, permissionRequestCode);
            }
        }
    }

    private void setupBanner() {
        prefManager = new PrefManager(getApplicationContext());
        // getString returns "" for a missing key, so with no stored flag no banner is made and
        // bannerAd stays null, which is why the lifecycle methods check it.
        if (prefManager.getString("mostrarpubli").equals("si")) {
            adContainer = findViewById(R.id.adContainer);
            AdConfig adConfig = new AdConfig();
            adConfig.admobID = AppConfigs.getInstance().ADMOB_BANNER;
            adConfig.fanID = AppConfigs.getInstance().FAN_BANNER;
            adConfig.showAdmobFirst = true;
            bannerAd = new UniversalBanner(this, adConfig, adContainer);
            bannerAd.loadAd();
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.activity_home);
        pickFrameButton = findViewById(R.id.btnPickFrame);
        pickFrameButton.setOnClickListener(this);
        creditButton = findViewById(R.id.btnCredit);
        creditButton.setOnClickListener(this);
        plusOneButton = findViewById(R.id.btnPlusOne);
    }

    @Override
    protected void onResume() {
        super.onResume();
        plusOneButton.initialize(AppConfigs.getInstance().GOOGLE_PLAY_URL, 2);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCredit:
                CCAuthoursDialog authorsDialog = new CCAuthoursDialog(this);
                authorsDialog.show();
                break;
            case R.id.btnPickFrame:
                // The permission is checked again on each tap because it can change after
                // onCreate's request; without it the tap shows the rationale snackbar, whose OK
                // button asks again.
                int currentPermission = ActivityCompat.checkSelfPermission(this, storagePermission);
                if (currentPermission == PackageManager.PERMISSION_GRANTED) {
                    Intent listFrameIntent = new Intent(this, ListFramesActivity.class);
                    startActivity(listFrameIntent);
                } else {
                    showPermissionRationale();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent exitIntent = new Intent(this, BackScreen.class);
        // NEW_TASK with CLEAR_TASK clears the task that will hold BackScreen before it starts, so
        // this screen is not left beneath it.
        exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(exitIntent);
        super.onBackPressed();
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
        // Only a banner that setupBanner actually made is released, before the activity itself is
        // torn down.
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        super.onDestroy();
    }

    private void showCrossAds() {

        // Intercross initiation
        crossInterstitial = new CrossIntersticial(this, splashCrossUrl);
        // Both promos are created and then shown back to back, each loading its content from its
        // own URL field above.
        crossDialog = new CrossDialog(this, splashDialogUrl);

        // Intercross show ad
        crossInterstitial.showIntersticial();
        crossDialog.showDialog();
    }
}
