/*
 * Drives FrameMakerActivity under Robolectric through what a user does on it. It covers the frame
 * from the launching intent and the results sent back by the photo picker, image editor, frame
 * list and sticker chooser. It also covers the text panel, saving with and without interstitials,
 * the back dialog and recreation. Each test builds the screen with start(), acts through clicks or
 * receiveResult, and waits with until(), because image loads and saves finish on other threads and
 * reach the screen through the main looper. Sizes are compared as "WxH" strings, so a missing
 * bitmap shows up as null rather than a crash.
 */
package com.jalvevia.poptoy.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adobe.creativesdk.aviary.ImageEditorActivity;
import com.halfpixel.collage.widgets.CollageImageView;
import com.halfpixel.collage.widgets.CollageTextView;
import com.halfpixel.collage.widgets.FrameMakerLayout;
import com.halfpixel.photopicker.PhotoPickerActivity;
import com.jalvevia.poptoy.camera.activities.*;
import com.jalvevia.poptoy.camera.models.FrameEntity;
import com.jalvevia.poptoy.camera.utils.StorageUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Frame maker: frame and photo, editor, frame change, stickers, text, save and share, back and
 * rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameMakerTest {
    /**
     * Extra key under which the photo picker's result carries the picked file's path, as pickPhoto
     * sends it.
     */
    private static final String PHOTO = ".PICKED_PHOTO_SINGLE";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so that a test can save instance state and recreate the same screen.
     */
    private ActivityController<FrameMakerActivity> controller;

    @After
    public void noFill() {
        // adShowsThenSharesAndRateIsAskedOnce switches ad fill on through static calls; turning it
        // off after every test keeps later tests from receiving ads.
        com.facebook.ads.InterstitialAd.setTestFill(false);
        com.google.android.gms.ads.InterstitialAd.setTestFill(false);
    }

    /**
     * Builds a frame that points at a file in the frames asset folder, the same form in which the
     * frame list passes it.
     */
    private static FrameEntity frame(String name, int orientation) {
        FrameEntity f = new FrameEntity();
        f.path = "file:///android_asset/frames/" + name;
        f.orientation = orientation;
        return f;
    }

    /**
     * Every test starts from the portrait frame, whose composed image is 480x640; setup() takes
     * the screen through create, start and resume.
     */
    private FrameMakerActivity start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FrameMakerActivity.class)
                .putExtra(FrameMakerActivity.PICKED_FRAME, frame("frame_portrait_1.png", 1));
        controller = Robolectric.buildActivity(FrameMakerActivity.class, i).setup();
        return controller.get();
    }

    /** Runs the main looper, with Picasso's and AsyncTask's threads, until the condition holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 20 ms real sleep plus 100 ms of looper time. It returns
        // quietly when the condition never holds, so each caller asserts afterwards.
        for (int n = 0; n < 100 && !done.getAsBoolean(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The FrameMakerLayout whose result bitmap, photo and children the tests inspect.
     */
    private static FrameMakerLayout editor(Activity a) {
        return a.findViewById(R.id.frameEditor);
    }

    private static String size(Bitmap b) {
        // Null for a missing bitmap, so comparing it with a constant string fails softly while a
        // load is still pending.
        return b == null ? null : b.getWidth() + "x" + b.getHeight();
    }

    /** "WxH" of the composed image: the frame's size once the frame is set. */
    private static String composed(Activity a) {
        return size(editor(a).getResultBitmap());
    }

    /** A PNG (quality is ignored for PNG; 0 keeps Robolectric's file small enough for Picasso). */
    private static String write(File f, int w, int h) throws Exception {
        // The pixels stay transparent; only the width and height matter to the tests.
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        return f.getPath();
    }

    /**
     * Clicks the view and pops the activity it started for a result, or null when it started none.
     */
    private static IntentForResult tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Checks both the target class and the request code; the tests expect 1 for the picker, 3 for
     * the editor, 4 for the frame list and 5 for stickers.
     */
    private static void assertStarts(Class<?> screen, int requestCode, IntentForResult r) {
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
    }

    /**
     * Idles the main looper after the click, so that work posted by the button has run before the
     * caller checks.
     */
    private static void yes(AlertDialog d) {
        d.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers a picked w by h PNG the way the picker would, then waits until the editor holds the
     * photo.
     */
    private void pickPhoto(FrameMakerActivity a, int w, int h) throws Exception {
        IntentForResult picker = tap(a, R.id.btnPhoto);
        assertStarts(PhotoPickerActivity.class, 1, picker);
        String path = write(tmp.newFile(), w, h);
        // receiveResult matches the result to the started intent, which pairs it with that
        // intent's request code 1.
        shadowOf(a).receiveResult(picker.intent, RESULT_OK, new Intent().putExtra(PHOTO, path));
        until(() -> editor(a).getPhoto() != null);
    }

    /**
     * The photo is capped by width. With cap at 1.5 × deviceW, a picture of cap×2 by cap comes
     * back as cap by cap/2, keeping its 2:1 ratio. With deviceW at 320, cap is 480, and 960x480
     * loads as 480x240.
     */
    @Test
    public void showsTheFrameAndLoadsThePickedPhotoCapped() throws Exception {
        FrameMakerActivity a = start();
        // Waits for the frame asset to load; 480x640 is the size the portrait frame composes to.
        until(() -> "480x640".equals(composed(a)));
        assertEquals("480x640", composed(a));
        int cap = (int) (AppConfigs.getInstance().deviceW * 1.5);
        pickPhoto(a, cap * 2, cap);
        assertEquals(cap + "x" + cap / 2, size(editor(a).getPhoto()));
    }

    @Test
    public void editWithoutPhotoOffersThePicker() {
        FrameMakerActivity a = start();
        a.findViewById(R.id.btnEdit).performClick();
        assertNull(shadowOf(a).peekNextStartedActivity());
        yes((AlertDialog) ShadowDialog.getLatestDialog());
        assertStarts(PhotoPickerActivity.class, 1, shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void editorOpensOnThePhotoAndItsCopyIsLoaded() throws Exception {
        FrameMakerActivity a = start();
        pickPhoto(a, 40, 30);
        IntentForResult ed = tap(a, R.id.btnEdit);
        assertStarts(ImageEditorActivity.class, 3, ed);
        File photo = new File(ed.intent.getData().getPath());
        File copy = new File(StorageUtils.getAppCacheDir(), "." + photo.getName());
        assertEquals(Uri.fromFile(copy), ed.intent.getParcelableExtra("com.adobe.creativesdk.aviary.OUTPUT"));
        write(copy, 20, 10); // as the editor does
        shadowOf(a).receiveResult(ed.intent, RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        // Width (int)(deviceW*1.5) by height (int)(deviceW*.75): a 2:1 image at the cap width.
        String wide = (int) (AppConfigs.getInstance().deviceW * 1.5) + "x" + (int) (AppConfigs.getInstance().deviceW * .75);
        until(() -> wide.equals(size(editor(a).getPhoto())));
        assertEquals(wide, size(editor(a).getPhoto()));
    }

    @Test
    public void changeFrameReplacesTheFrame() throws Exception {
        FrameMakerActivity a = start();
        IntentForResult list = tap(a, R.id.btnFrame);
        assertStarts(ListFramesActivity.class, 4, list);
        assertTrue(list.intent.getBooleanExtra("NEED_RETURN_RESULT", false));
        shadowOf(a).receiveResult(list.intent, RESULT_OK,
                new Intent().putExtra(FrameMakerActivity.PICKED_FRAME, frame("frame_landscape_1.png", 0)));
        until(() -> "640x480".equals(composed(a)));
        assertEquals("640x480", composed(a));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void pickedStickerIsAddedWithItsShadow() throws Exception {
        FrameMakerActivity a = start();
        IntentForResult chooser = tap(a, R.id.btnSticker);
        assertStarts(StickerChooserActivity.class, 5, chooser);
        shadowOf(a).receiveResult(chooser.intent, RESULT_OK, new Intent()
                .putExtra("STICKER_PATH", "file:///android_asset/stickers/01.shapes/circle.png"));
        until(() -> editor(a).getChildCount() > 0);
        CollageImageView sticker = (CollageImageView) editor(a).getChildAt(0);
        // A width over 128 px is taken as proof that the sticker passed through ShadowBitmap,
        // which adds SHADOW_OFFSET to each side; a 128 px source, for example, comes out 134 px
        // wide.
        assertTrue(((BitmapDrawable) sticker.getTarget().getDrawable()).getBitmap().getWidth() > 128);
    }

    @Test
    public void cancelledResultAndEmptyStickerPathChangeNothing() throws Exception {
        FrameMakerActivity a = start();
        IntentForResult picker = tap(a, R.id.btnPhoto);
        shadowOf(a).receiveResult(picker.intent, RESULT_CANCELED,
                new Intent().putExtra(PHOTO, write(tmp.newFile(), 40, 30)));
        IntentForResult chooser = tap(a, R.id.btnSticker);
        shadowOf(a).receiveResult(chooser.intent, RESULT_OK, new Intent().putExtra("STICKER_PATH", ""));
        // Runs all 100 rounds, so that any load started by mistake has time to finish before the
        // checks.
        until(() -> false);
        assertNull(editor(a).getPhoto());
        assertEquals(0, editor(a).getChildCount());
    }

    @Test
    public void textIsAddedEditedAndBackClosesOnlyThePanel() {
        FrameMakerActivity a = start();
        View root = a.findViewById(R.id.container);
        a.findViewById(R.id.btnAddText).performClick();
        View panel = root.findViewWithTag("typography_panel");
        EditText field = root.findViewWithTag("typography_text");
        assertEquals(View.VISIBLE, panel.getVisibility());
        field.setText("Hello");
        root.findViewWithTag("typography_ok").performClick();
        CollageTextView text = (CollageTextView) editor(a).getChildAt(0);
        assertEquals("Hello", text.getText().getText());

        text.findViewWithTag("collage_edit").performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Hello", field.getText().toString());
        field.setText("Bye");
        root.findViewWithTag("typography_ok").performClick();
        // Still one child, because editing replaced the text in place.
        assertEquals(1, editor(a).getChildCount());
        assertEquals("Bye", text.getText().getText());

        a.findViewById(R.id.btnAddText).performClick();
        // Back while the panel is open only hides the panel; no leave dialog appears, unlike in
        // backAsksAndYesCloses.
        a.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveWritesOneJpegOfTheComposedSizeAndShares() throws Exception {
        FrameMakerActivity a = start();
        until(() -> "480x640".equals(composed(a)));
        a.findViewById(R.id.btnSave).performClick();
        // Saving finishes asynchronously, so the share screen being started marks that it is done.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        File[] saved = StorageUtils.getPublicDirectory().listFiles();
        // Relies on the Pictures folder starting empty in each test.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(AppConfigs.getInstance().FILE_PREFIX));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("SHARE_PHOTO_PATH"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            assertEquals(composed(a), size(BitmapFactory.decodeStream(in, null, o)));
            assertEquals("image/jpeg", o.outMimeType);
        }
    }

    @Test
    public void adShowsThenSharesAndRateIsAskedOnce() throws Exception {
        new PrefManager(RuntimeEnvironment.getApplication()).setString("mostrarpubli", "si");
        com.facebook.ads.InterstitialAd.setTestFill(true);
        com.google.android.gms.ads.InterstitialAd.setTestFill(true);
        FrameMakerActivity a = start();
        // Idling lets the screen's ads finish loading before save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btnSave).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("SHARE_PHOTO_PATH")).isFile());
        assertEquals(1, StorageUtils.getPublicDirectory().listFiles().length);
        assertEquals(1, ShadowToast.shownToastCount()); // the save after the ad closed
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.helpme),
                ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        yes(rate);
        // The rating answer is kept in the activity's own preferences, read here with mode 0.
        assertEquals(1, a.getPreferences(0).getInt("MEM2", 0));
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());

        // The next save goes through the AdMob ad; its close saves and shares without asking.
        a.findViewById(R.id.btnSave).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(2, ShadowToast.shownToastCount());
        // The latest dialog is the same object as before, so the second save showed no new rating
        // question.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void uniqueFilesNeverReuseAName() throws Exception {
        File dir = tmp.newFolder();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            names.add(StorageUtils.createUniqueFile(AppConfigs.getInstance().FILE_PREFIX, dir, ".jpg").getName());
        }
        assertEquals(20, names.size());
    }

    @Test
    public void backAsksAndYesCloses() {
        FrameMakerActivity a = start();
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Are you sure"));
        yes(d);
        assertTrue(a.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsFrameAndPhoto() throws Exception {
        FrameMakerActivity a = start();
        pickPhoto(a, 40, 30);
        String photo = size(editor(a).getPhoto());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved); // a photo's pixels would pass the binder's limit
        assertFalse(saved.get(FrameMakerActivity.CURRENT_BITMAP_PHOTO) instanceof Bitmap);
        // recreate() destroys this instance and builds a new one from the saved state, as a
        // configuration change would.
        FrameMakerActivity b = controller.recreate().get();
        assertNotSame(a, b);
        until(() -> "480x640".equals(composed(b)));
        assertEquals("480x640", composed(b));
        assertEquals(photo, size(editor(b).getPhoto()));
    }
}
