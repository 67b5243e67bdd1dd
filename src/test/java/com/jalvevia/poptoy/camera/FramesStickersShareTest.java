/*
 * Checks three screens started on their own under Robolectric: the frame list in browse and result
 * mode, the sticker chooser with one tab per sticker folder, and the share screen with its app
 * grid. Grids fill after asynchronous loads, so grid() waits for an exact child count before a
 * test taps items. Results are read back through shadowOf(activity). Two tests change the
 * AppConfigs singleton to steer StickerRepository and the tab lookup.
 */
package com.jalvevia.poptoy.camera;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import com.jalvevia.poptoy.camera.activities.*;
import com.jalvevia.poptoy.camera.assets.StickerRepository;
import com.jalvevia.poptoy.camera.models.FrameEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The frame list, the sticker chooser and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class FramesStickersShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same prefix as AppConfigs' ASSET_FILE_PREFIX; the expected paths are built from it.
     */
    private static final String ASSET = "file:///android_asset/";

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 50 rounds and then asserts, so a condition that never holds fails here
        // rather than at a later check.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Sets the component on the given intent, so that extras placed by the caller reach the
        // screen.
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    private static RecyclerView grid(Activity a, int id, int items) throws InterruptedException {
        RecyclerView grid = a.findViewById(id);
        // An exact child count means the grid has bound that many items.
        waitFor(() -> grid.getChildCount() == items);
        return grid;
    }

    private static int span(RecyclerView grid) {
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test // with FrameLoader's orientation rule
    public void frameListShowsEveryFrameAndOpensTheMakerWithIt() throws Exception {
        Activity a = start(ListFramesActivity.class, new Intent());
        RecyclerView grid = grid(a, R.id.rcvFrames, 2);
        assertEquals(AppConfigs.getInstance().deviceW
                / app.getResources().getDimensionPixelSize(R.dimen.list_frame_item_size), span(grid));
        // Waiting for the second thumbnail lets both image loads finish before the clicks.
        waitFor(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null);
        String[] names = {"landscape", "portrait"};
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(FrameMakerActivity.class.getName(), next.getComponent().getClassName());
            FrameEntity frame = next.getParcelableExtra("PICKED_FRAME");
            assertEquals(ASSET + "frames/frame_" + names[i] + "_1.png", frame.path);
            assertEquals(i, frame.orientation);
        }
    }

    @Test // result mode and back
    public void frameListReturnsThePickOrCancels() throws Exception {
        Intent ask = new Intent().putExtra(ListFramesActivity.NEED_RETURN_RESULT, true);
        Activity a = start(ListFramesActivity.class, ask);
        grid(a, R.id.rcvFrames, 2).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        FrameEntity frame = shadowOf(a).getResultIntent().getParcelableExtra("PICKED_FRAME");
        assertEquals(ASSET + "frames/frame_landscape_1.png", frame.path);

        Activity b = start(ListFramesActivity.class, ask);
        b.findViewById(R.id.btnBack).performClick();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    @Test
    public void stickerTabsPerFolderAndATapReturnsThePath() throws Exception {
        Activity a = start(StickerChooserActivity.class, new Intent());
        TabLayout tabs = a.findViewById(R.id.tabanim_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("SHAPES", tabs.getTabAt(0).getText().toString());
        assertEquals("COLORS", tabs.getTabAt(1).getText().toString());
        RecyclerView grid = grid(a, R.id.stickerGrid, 2);
        assertEquals(4, span(grid));
        grid.getChildAt(1).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(ASSET + "stickers/01.shapes/triangle.png",
                shadowOf(a).getResultIntent().getStringExtra(StickerChooserActivity.STICKER_PATH));

        Activity b = start(StickerChooserActivity.class, new Intent());
        b.findViewById(R.id.btnBack).performClick();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    @Test // StickerRepository: a listed entry with nothing inside gives no category
    public void stickerRepositoryLeavesOutEmptyFolders() throws Exception {
        AppConfigs c = AppConfigs.getInstance();
        try {
            c.ASSET_STICKERS_DIR = "frames";
            assertEquals(0, StickerRepository.getStickers(app).size());
        } finally {
            c.ASSET_STICKERS_DIR = "stickers";
        }
    }

    @Test // StickerTabFragment finds its category by id: 01.shapes left out, colors keeps its id
    public void stickerTabFindsItsCategoryById() throws Exception {
        AppConfigs c = AppConfigs.getInstance();
        assertEquals("sticker folders found", 2, c.stickers.size());
        c.stickers = c.stickers.subList(1, 2);
        Activity a = start(StickerChooserActivity.class, new Intent());
        grid(a, R.id.stickerGrid, 2).getChildAt(1).performClick();
        assertEquals(ASSET + "stickers/02.colors/purple.png",
                shadowOf(a).getResultIntent().getStringExtra(StickerChooserActivity.STICKER_PATH));
    }

    @Test // preview, path, app grid, tap
    public void shareListsImageAppsAndSendsTheFileToTheTappedOne() throws Exception {
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.fake.share";
        info.name = "com.fake.share.Send";
        info.nonLocalizedLabel = "Fake Share";
        ComponentName target = new ComponentName(info.packageName, info.name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        // A real image file, copied from the portrait frame asset, so that the preview has
        // something to decode.
        File photo = new File(app.getCacheDir(), "PopToy_1.png");
        try (InputStream in = app.getAssets().open("frames/frame_portrait_1.png")) {
            Files.copy(in, photo.toPath());
        }

        Activity a = start(ShareActivity.class,
                new Intent().putExtra(ShareActivity.SHARE_PHOTO_PATH, photo.getPath()));
        assertEquals(photo.getPath(), ((TextView) a.findViewById(R.id.txtPath)).getText().toString());
        ImageView preview = a.findViewById(R.id.imgvPreview);
        waitFor(() -> preview.getDrawable() != null);
        RecyclerView grid = grid(a, R.id.rcvShareApps, 1);
        assertEquals(4, span(grid));
        View item = grid.getChildAt(0);
        assertEquals("Fake Share",
                ((TextView) item.findViewById(R.id.share_intent_item_text)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.share_intent_item_icon)).getDrawable());
        item.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(target, sent.getComponent());
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test // Save, back, no path
    public void shareSaveToastsThePathBackAndNoPathClose() {
        Intent withPath = new Intent().putExtra(ShareActivity.SHARE_PHOTO_PATH, "/sdcard/PopToy_2.jpg");
        Activity a = start(ShareActivity.class, withPath);
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/sdcard/PopToy_2.jpg"));
        assertTrue(a.isFinishing());
        Activity b = start(ShareActivity.class, withPath);
        b.findViewById(R.id.btnBack).performClick();
        assertTrue(b.isFinishing());
        assertTrue(start(ShareActivity.class, new Intent()).isFinishing());
    }
}
