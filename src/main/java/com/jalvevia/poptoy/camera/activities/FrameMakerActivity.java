/*
 * Lets the user build one image from a frame, a photo under it, stickers and text items, then save
 * it as a JPEG and open ShareActivity. The frame arrives as a FrameEntity in the launch intent and
 * is decoded by Picasso into frameTarget, which passes it to the FrameMakerLayout. The photo, the
 * editor's output, a new frame and stickers each come back through onActivityResult under request
 * codes 1, 3, 4 and 5, and each is loaded into that same layout. The frame and the three photo
 * paths are written to the bundle so a recreated activity can rebuild the picture. Saving may show
 * an AdMob or FAN interstitial first, and closing that ad saves again and then asks the user to
 * rate the app.
 */
package com.jalvevia.poptoy.camera.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory.Tools;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.asynctasks.OnExecuteCompleteListener;
import com.jalvevia.poptoy.camera.asynctasks.SaveBitmapAsyncTask;
import com.jalvevia.poptoy.camera.models.FrameEntity;
import com.jalvevia.poptoy.camera.utils.AsyncTaskUtils;
import com.jalvevia.poptoy.camera.utils.BitmapPreProcessing;
import com.jalvevia.poptoy.camera.utils.MediaScanUtils;
import com.jalvevia.poptoy.camera.utils.StorageUtils;
import com.jalvevia.poptoy.camera.widgets.LoadingController;
import com.brokenpixel.typography.OnTypographyAddedListener;
import com.brokenpixel.typography.OnTypographyEditedListener;
import com.brokenpixel.typography.Typography;
import com.brokenpixel.typography.TypographyItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.halfpixel.collage.touch.MultiTouchListener;
import com.halfpixel.collage.widgets.CollageImageView;
import com.halfpixel.collage.widgets.CollageTextView;
import com.halfpixel.collage.widgets.FrameMakerLayout;
import com.halfpixel.collage.widgets.ICollageView;
import com.halfpixel.collage.widgets.OnEditClickedListener;
import com.halfpixel.photopicker.PhotoPicker;
import com.halfpixel.universal.ads.AdConfig;
import com.halfpixel.universal.ads.UniversalBanner;
import com.halfpixel.universal.ads.UniversalInterstitial;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * Acts as the click listener for every toolbar button and as the listener for added text, edited
 * text and collage edit clicks, so all of these callbacks meet in this one object.
 */
public class FrameMakerActivity extends AppCompatActivity
        implements View.OnClickListener, OnTypographyAddedListener, OnTypographyEditedListener, OnEditClickedListener {
    /**
     * Rating dialog built by showRateDialog; a new one is created on each call.
     */
    AlertDialog helpDialog;
    /**
     * Becomes 1 once the user accepts the rating prompt. That value is stored under "MEM2", and
     * after it is stored the prompt is no longer shown.
     */
    int rateFlag = 0;
    /**
     * Key for the frame in the launch intent, in the frame list's result and in the saved state
     * bundle.
     */
    public static final String PICKED_FRAME = "PICKED_FRAME";
    public static final String PICKED_PHOTO_PATH = "PICKED_PHOTO_PATH";
    /**
     * Key for the path where the image editor writes its output.
     */
    public static final String CACHE_PHOTO_PATH = "CACHE_PHOTO_PATH";
    /**
     * Key for shownPhotoPath in the saved state. Only the path is stored, not the bitmap.
     */
    public static final String CURRENT_BITMAP_PHOTO = "CURRENT_BITMAP_PHOTO";

    /**
     * Frame being shown. An orientation of 0 selects landscape and any other value selects
     * portrait. Its path is what Picasso loads.
     */
    private FrameEntity frameEntity;
    /**
     * Path returned by the photo picker. openEditor needs it to be non-empty, and it stays the
     * editor's source even after an edited copy is shown.
     */
    private String pickedPhotoPath;
    /**
     * Editor output path, set by openEditor and read back when request code 3 returns.
     */
    private String cachePhotoPath;
    /** Path of the photo last loaded under the frame: the picked one or the editor's copy. */
    private String shownPhotoPath;

    /**
     * Request code for the photo picker. The editor, frame list and sticker chooser use the
     * literal codes 3, 4 and 5.
     */
    public static final int REQUEST_CODE_PICK_PHOTO = 1;

    private FrameMakerLayout frameLayout;

    private ImageView backButton;
    private ImageView photoButton;
    private ImageView stickerButton;
    private ImageView editButton;
    private ImageView addTextButton;
    private ImageView frameButton;
    private ImageView saveButton;

    /**
     * Target file set by saveAndShare. saveArtwork writes to it again, so it must already be set
     * when saveArtwork runs.
     */
    private File outputFile;

    private SaveBitmapAsyncTask saveTask;
    private LoadingController loadingController;

    private Typography typography;
    /**
     * Text view chosen in onEditClicked. onTypographyEditted writes the edited text back into it.
     */
    private CollageTextView editingText;

    /**
     * Tools handed to the image editor in openEditor.
     */
    private Tools[] tools;

    private RelativeLayout rootContainer;

    private InterstitialAd fanInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Created again each time the "mostrarpubli" preference is read.
     */
    private PrefManager prefManager;

    private UniversalInterstitial universalInterstitial;
    /**
     * Layout that hosts the banner ad created in setupBannerAd.
     */
    private RelativeLayout adContainer;

    /**
     * Sets up the full-screen window and views. On a fresh start it also reads the frame from the
     * intent. The interstitials are loaded and the editor's service is started on every creation,
     * fresh or recreated.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar and the status bar are both removed so the frame area gets the whole
        // screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Set Full Screen...
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_frame_maker);
        bindViews();

        // A null bundle means a fresh start. After recreation this branch is skipped and
        // onRestoreInstanceState reloads the frame and photo instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent == null) {
                Toast.makeText(this, "Error! try again", Toast.LENGTH_SHORT).show();
                finish();
            }
            frameEntity = intent.getParcelableExtra(PICKED_FRAME);
            // A banner is set up only for portrait frames, and only when the "mostrarpubli"
            // preference equals "si". Landscape frames never get a banner.
            if (frameEntity.orientation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                prefManager=new PrefManager(getApplicationContext());
                if(prefManager.getString("mostrarpubli").equals("si")){
                    setupBannerAd();
                }
            }
            loadFrame(frameEntity);
        }

        // The editor in openEditor offers only these tools.
        tools = new Tools[] { Tools.ENHANCE, Tools.EFFECTS, Tools.ADJUST, Tools.CROP, Tools.BLUR, Tools.LIGHTING,
                Tools.VIGNETTE, Tools.WHITEN, Tools.SPLASH, Tools.SHARPNESS, Tools.REDEYE, Tools.PERSPECTIVE,
                Tools.ORIENTATION, Tools.FOCUS, Tools.COLOR, Tools.DRAW, Tools.BLEMISH };

        // Both interstitials start loading now so that one may be ready by the time the user
        // saves.
        loadFanInterstitial();
        loadAdmobInterstitial();

        // Starts the image editor library's initialisation service ahead of any call to
        // openEditor.
        Intent i = AdobeImageIntent.createCdsInitIntent(getBaseContext(), "CDS");
        startService(i);
    }

    /**
     * Wraps the new text in a draggable CollageTextView. The MultiTouchListener is given
     * frameLayout so gestures act within it, and setting this activity as the edit listener is
     * what routes later taps to onEditClicked.
     */
    @Override
    public void onTypographyAdded(TypographyItem textObject) {
        // This is for first time Add Text to FrameLayout
        CollageTextView collageTextView = new CollageTextView(this);
        collageTextView.setOnTouchListener(new MultiTouchListener(frameLayout));
        collageTextView.setText(textObject);
        collageTextView.setOnEditClickedListener(this);
        frameLayout.addCollage(collageTextView);
    }

    /**
     * Only text items are editable here. If addText has never run, typography is null and the tap
     * does nothing.
     */
    @Override
    public void onEditClicked(ICollageView view) {
        if (view instanceof CollageTextView) {
            editingText = (CollageTextView) view;
            TypographyItem typographyItem  = editingText.getText();
            // The edit callback is registered again on each edit, so the result always returns to
            // onTypographyEditted.
            if (typography != null) {
                typography.edit(typographyItem)
                        .setOnTypographyEdittedListener(this)
                        .show();
            }
        }
    }

    /**
     * Applies the edit to the view that onEditClicked stored last.
     */
    @Override
    public void onTypographyEditted(TypographyItem textObject) {
        // This is use to change Text
        editingText.setText(textObject);
    }

    /**
     * Reads back the four values written by onSaveInstanceState. It then reloads the frame, and
     * the photo when there is one.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        frameEntity = savedInstanceState.getParcelable(PICKED_FRAME);
        pickedPhotoPath = savedInstanceState.getString(PICKED_PHOTO_PATH);
        cachePhotoPath = savedInstanceState.getString(CACHE_PHOTO_PATH);

        // The photo is reloaded from the path last shown rather than from pickedPhotoPath, so any
        // editor changes survive recreation. The bitmap itself is too large for the bundle.
        String photo = savedInstanceState.getString(CURRENT_BITMAP_PHOTO);

        loadFrame(frameEntity);
        // The path is null when no photo had been shown before recreation, and then only the frame
        // is loaded.
        if (photo != null) {
            loadPhoto(photo);
        }
    }

    /**
     * Each key written here is read back in onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(PICKED_FRAME, frameEntity);
        outState.putString(PICKED_PHOTO_PATH, pickedPhotoPath);
        outState.putString(CACHE_PHOTO_PATH, cachePhotoPath);
        outState.putString(CURRENT_BITMAP_PHOTO, shownPhotoPath);

        super.onSaveInstanceState(outState);
    }

    private UniversalBanner uBanner;
    /**
     * Builds a UniversalBanner from the AppConfigs banner IDs, with AdMob asked to go first, and
     * starts loading it into adContainer.
     */
    private void setupBannerAd() {
        AdConfig adConfig = new AdConfig();
        adConfig.admobID = AppConfigs.getInstance().ADMOB_BANNER;
        adConfig.fanID = AppConfigs.getInstance().FAN_BANNER;
        adConfig.showAdmobFirst = true;
        // A later portrait frame sets up a new banner, so the old one is released first.
        if (uBanner != null) {
            uBanner.onDestroy();
        }
        uBanner = new UniversalBanner(this, adConfig, adContainer);
        uBanner.loadAd();
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. All seven
     * buttons share onClick, which dispatches on the view id.
     */
    private void bindViews() {
        rootContainer = findViewById(R.id.container);
        adContainer=findViewById(R.id.adContainer);
        frameLayout = findViewById(R.id.frameEditor);
        backButton = findViewById(R.id.btnBack);
        photoButton = findViewById(R.id.btnPhoto);
        stickerButton = findViewById(R.id.btnSticker);
        editButton = findViewById(R.id.btnEdit);
        frameButton = findViewById(R.id.btnFrame);
        saveButton = findViewById(R.id.btnSave);
        addTextButton = findViewById(R.id.btnAddText);

        addTextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);

        // This controller is passed to the save tasks as their progress display.
        loadingController = new LoadingController(this);
    }

    /**
     * Both Picasso caches are skipped, so the frame is always decoded fresh. The bitmap arrives in
     * frameTarget, which hands it to frameLayout.
     */
    private void loadFrame(FrameEntity frameEntity) {
        Picasso.with(this).load(frameEntity.path)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(frameTarget);
    }

    /**
     * The chosen path comes back in onActivityResult under REQUEST_CODE_PICK_PHOTO.
     */
    private void pickPhoto() {
        PhotoPicker.getInstance().startPhotoPicker(this, REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * Results that are not RESULT_OK are ignored, so a cancelled picker, editor or chooser leaves
     * the picture unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_PHOTO: {
                    // The picker returns the path under the ".PICKED_PHOTO_SINGLE" key. Storing it
                    // lets openEditor use it later.
                    pickedPhotoPath = data.getExtras().getString(".PICKED_PHOTO_SINGLE");
                    loadPhoto(pickedPhotoPath);
                    break;
                }

                // The editor has written to cachePhotoPath. Only the shown photo changes;
                // pickedPhotoPath keeps the original, so a later edit starts again from the picked
                // photo.
                case 3: {
                    loadPhoto(cachePhotoPath);
                    break;
                }

                // The frame list returns a FrameEntity, which gets the same orientation and banner
                // handling as in onCreate. Only the frame bitmap is replaced.
                case 4: {
                    if (data != null) {
                        if (data.hasExtra(PICKED_FRAME)) {
                            frameEntity = data.getParcelableExtra(PICKED_FRAME);
                            // A portrait frame that follows another portrait frame builds a new
                            // banner, and setupBannerAd releases the old one.
                            if (frameEntity.orientation == 0) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            else {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                prefManager=new PrefManager(getApplicationContext());
                                if(prefManager.getString("mostrarpubli").equals("si")){
                                    setupBannerAd();
                                }
                            }
                            loadFrame(frameEntity);
                        }
                    }
                    break;
                }

                // An empty or missing sticker path adds nothing.
                case 5: {
                    if (data != null) {
                        String path = data.getStringExtra(StickerChooserActivity.STICKER_PATH);
                        if (!TextUtils.isEmpty(path)) {
                            addSticker(path);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Loads the sticker with a shadow applied and adds it to the layout only when the load
     * succeeds. On error no view is added.
     */
    public void addSticker(final String path) {
        frameLayout.cleanTools();

        final CollageImageView imageView = new CollageImageView(this);
        imageView.setPhotoPath(path);
        Picasso.with(getBaseContext()).load(path)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        return BitmapPreProcessing.ShadowBitmap(source);
                    }

                    // Picasso uses this key to tell transformations apart. Returning the path
                    // gives each sticker file its own key.
                    @Override
                    public String key() {
                        return path;
                    }
                })
                .into(imageView.getTarget(), new Callback() {
                    @Override
                    public void onSuccess() {
                        // The sticker's edit button is hidden. onEditClicked would ignore an image
                        // view in any case.
                        imageView.setEditButtonVisible(false);
                        frameLayout.addCollage(imageView);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Kept in a field because Picasso holds targets only weakly, and an unreferenced target could
     * be collected before the bitmap arrives. A failed load leaves the current frame in place.
     */
    private Target frameTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            frameLayout.setFrame(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };

    /**
     * Held in a field for the same reason as frameTarget. A failed load keeps the previous photo.
     */
    private Target photoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            frameLayout.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };

    /**
     * Records the path before loading, so shownPhotoPath changes even if decoding fails. The
     * memory cache is skipped because the editor rewrites the same cache path, and a cached bitmap
     * would hide the new edit.
     */
    private void loadPhoto(String photoPath) {
        shownPhotoPath = photoPath;
        File photo = new File(photoPath);
        // The photo is fitted into a square box with sides of 1.5 times the device width. With a
        // width of 1080 the box is 1620, so a 3000x4000 photo is scaled by 0.405 to 1215x1620.
        int longSide = (int) (AppConfigs.getInstance().deviceW * 1.5);
        Picasso.with(this)
                .load(photo)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .resize(longSide, longSide)
                .centerInside()
                .into(photoTarget);
    }

    /**
     * Without a picked photo, asks whether to pick one; answering No does nothing. With a photo,
     * opens the image editor, which reads the picked file and writes its result to the cache.
     */
    private void openEditor() {
        if (TextUtils.isEmpty(pickedPhotoPath)) {
            new AlertDialog.Builder(this)
                    .setMessage("No photo to picked. Do you want pick one photo?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            pickPhoto();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create()
                    .show();
        } else {
            File photo = new File(pickedPhotoPath);
            Uri photoUri = Uri.fromFile(photo);

            // The cache name is a dot followed by the source file's name. For example, IMG_1.jpg
            // becomes .IMG_1.jpg in the app cache directory, and each edit of the same photo
            // overwrites that file.
            cachePhotoPath = StorageUtils.getAppCacheDir().getAbsolutePath() + File.separator + "." + photo.getName();
            File cacheFile = new File(cachePhotoPath);
            Uri cacheUri = Uri.fromFile(cacheFile);

            // The editor writes a JPEG at quality 90, capped at 6 megapixels, to cacheUri. The
            // result comes back through request code 3.
            Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                    .setData(photoUri)
                    .withToolList(tools)
                    .withOutput(cacheUri)
                    .withOutputFormat(Bitmap.CompressFormat.JPEG)
                    .saveWithNoChanges(false)
                    .withOutputSize(MegaPixels.Mp6)
                    .withAccentColor(Color.parseColor("#FF9FFFD1"))
                    .withOutputQuality(90)
                    .build();

            startActivityForResult(imageEditorIntent, 3);
        }
    }

    /**
     * Saves the composed image and opens ShareActivity. When the "mostrarpubli" preference is "si"
     * and an interstitial is ready, the ad is shown instead of the share screen. The ad's close
     * handler then calls saveArtwork, which writes the same file again and opens the share screen.
     */
    private void saveAndShare() {
        // The composed bitmap is taken now, on the main thread, before the save task starts.
        Bitmap resultBitmap = frameLayout.getResultBitmap();
        // A fresh, unique JPEG file is created in the public directory for each save, named with
        // FILE_PREFIX.
        outputFile = StorageUtils.createUniqueFile(AppConfigs.getInstance().FILE_PREFIX, StorageUtils.getPublicDirectory(),
                ".jpg");
        saveTask = new SaveBitmapAsyncTask.Builder()
                .setSaveLocation(outputFile)
                .setBitmap(resultBitmap)
                .setOnExecuteCompleteListener(new OnExecuteCompleteListener<Void>() {
                    @Override
                    public void onExecuted(Void aVoid) {
                        // The new file is scanned so the media store can list it.
                        MediaScanUtils.scanAndAddFiles(FrameMakerActivity.this, outputFile.getAbsolutePath());
                        Intent intent = new Intent(FrameMakerActivity.this, ShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(ShareActivity.SHARE_PHOTO_PATH, outputFile.getAbsolutePath());
                        intent.putExtras(bundle);
                        prefManager=new PrefManager(getApplicationContext());
                        if(prefManager.getString("mostrarpubli").equals("si")){
                            // FAN is tried first and AdMob second. When either ad is shown, the
                            // share screen is not opened here; the ad's close handler opens it
                            // through saveArtwork.
                            if (fanInterstitial.isAdLoaded()) {
                                fanInterstitial.show();
                            } else if (admobInterstitial == null) {
                                startActivity(intent);
                            } else if (admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                            } else {
                                startActivity(intent);
                            }
                        }else{
                            startActivity(intent);
                        }
                    }
                })
                .setProgress(loadingController)
                .build();

        // Runs the save task, with loadingController as its progress display; the file is written
        // by that task.
        AsyncTaskUtils.executeTask(saveTask);
    }

    /**
     * Saves and opens the share screen with no ad check. In this class it is only called from the
     * interstitial close handlers, after saveAndShare has made outputFile, so it writes that file
     * rather than a second copy.
     */
    private void saveArtwork() {
        // The bitmap is taken again, so anything changed while the ad was on screen would be
        // written to the same file.
        Bitmap resultBitmap = frameLayout.getResultBitmap();
        saveTask = new SaveBitmapAsyncTask.Builder()
                .setSaveLocation(outputFile)
                .setBitmap(resultBitmap)
                .setOnExecuteCompleteListener(new OnExecuteCompleteListener<Void>() {
                    @Override
                    public void onExecuted(Void aVoid) {
                        MediaScanUtils.scanAndAddFiles(FrameMakerActivity.this, outputFile.getAbsolutePath());
                        // Unlike saveAndShare, this path shows the saved location to the user
                        // before opening the share screen.
                        Toast.makeText(FrameMakerActivity.this, "Your artwork saved to " + outputFile.getAbsolutePath(),
                                Toast.LENGTH_LONG).show();
                        Intent intent=new Intent(FrameMakerActivity.this, ShareActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString(ShareActivity.SHARE_PHOTO_PATH, outputFile.getAbsolutePath());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .setProgress(loadingController)
                .build();

        AsyncTaskUtils.executeTask(saveTask);
    }

    /**
     * Tells the frame list to return its choice. That choice comes back as request code 4.
     */
    private void pickFrame() {
        Intent intent = new Intent(this, ListFramesActivity.class);
        intent.putExtra(ListFramesActivity.NEED_RETURN_RESULT, true);
        startActivityForResult(intent, 4);
    }

    /**
     * The chosen sticker path comes back as request code 5.
     */
    private void pickSticker() {
        Intent intent = new Intent(this, StickerChooserActivity.class);
        startActivityForResult(intent, 5);
    }

    /**
     * Ids that match none of these cases are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddText: {
                addText();
                break;
            }

            case R.id.btnBack: {
                onBackPressed();
                break;
            }

            case R.id.btnPhoto: {
                pickPhoto();
                break;
            }

            case R.id.btnSticker: {
                pickSticker();
                break;
            }

            case R.id.btnEdit: {
                openEditor();
                break;
            }

            case R.id.btnFrame: {
                pickFrame();
                break;
            }

            case R.id.btnSave: {
                saveAndShare();
                break;
            }
        }
    }

    /**
     * The Typography panel is created once, attached to rootContainer, and reused. onEditClicked
     * can only edit text after this has run.
     */
    private void addText() {
        if (typography == null) {
            typography = Typography.getInstance(this)
                    .setOnTypographyAddedListener(this)
                    .setup(rootContainer);
        }

        typography.show();
    }

    /**
     * An open Typography panel gets the back press first. Otherwise a confirmation dialog is
     * shown, and only Yes runs the default back action, which closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (typography != null) {
            if (typography.onBackpressed()) {
                return;
            }
        }

        new AlertDialog.Builder(this)
                .setMessage("Are you sure want to close Frame Maker?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FrameMakerActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Forwards resume to the banner when one exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (uBanner != null) {
            uBanner.onResume();
        }
    }

    /**
     * The banner is paused before the activity's own onPause runs.
     */
    @Override
    protected void onPause() {
        if (uBanner != null) {
            uBanner.onPause();
        }
        super.onPause();
    }

    /**
     * Releases the ad objects that were created before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (universalInterstitial != null) {
            universalInterstitial.onDestroy();
        }

        if (fanInterstitial != null) {
            fanInterstitial.destroy();
        }

        if (uBanner != null) {
            uBanner.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * When the ad is dismissed, the save is completed and the rating prompt is offered. A load
     * error makes a new AdMob interstitial, so the next save has a fallback.
     */
    private void loadFanInterstitial() {
        fanInterstitial = new InterstitialAd(this, AppConfigs.getInstance().FAN_INTER_INTRO_SAVE);
        fanInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                saveArtwork();
                showRateDialog();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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

    /**
     * Each call replaces admobInterstitial with a new object that has its own listener. It is
     * called from onCreate and from the FAN error handler.
     */
    private void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(AppConfigs.getInstance().ADMOB_INTERSTITIAL_SAVE);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After saving, the next ad is requested so a later save can show an ad again.
                saveArtwork();
                requestAdmobAd();
                showRateDialog();
            }
        });

        requestAdmobAd();
    }

    private void requestAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Reads the stored flag before building the dialog. The dialog is not cancelable, and it is
     * shown only while the flag is not 1.
     */
    private void showRateDialog(){
        rateFlag=0;
        loadRateFlag();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.helpme))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.helpme_yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        rateFlag=1;
                        // The flag is stored before the store app opens, so this prompt stays
                        // hidden on later saves.
                        saveIntPreference("MEM2", rateFlag);
                        dialog.cancel();

                        String appPackageName = getApplication().getPackageName();
                        try {
                            // The market scheme opens the store app. If no activity can handle it,
                            // the Google Play web page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.helpme_no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        helpDialog = builder.create();

        if(rateFlag!=1)helpDialog.show();

    }


    /**
     * Defaults to 0 when nothing is stored, which lets the prompt show.
     */
    private void loadRateFlag() {
        // getPreferences keeps a preferences file tied to this activity, so "MEM2" is not shared
        // with other activities.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        rateFlag = prefs.getInt("MEM2", 0);}


    /**
     * commit writes the value synchronously. Its boolean result is not checked.
     */
    private void saveIntPreference(String tag, Integer data) {
        SharedPreferences myPrefs = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putInt(tag, data);
        prefsEditor.commit();}
}
