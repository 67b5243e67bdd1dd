/*
 * Holds one shared, lazily created set of mutable public settings: ad unit ids, the store link,
 * file and asset naming, the screen width and the sticker catalogue. Other classes read and write
 * the fields directly through getInstance(), and nothing copies or guards them. A value set once,
 * as PopToyApplication does for deviceW and stickers, is therefore what every later reader sees.
 * Tests also overwrite fields such as ASSET_STICKERS_DIR and restore them.
 */
package com.jalvevia.poptoy.camera;

import android.graphics.Typeface;

import com.jalvevia.poptoy.camera.models.StickerCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings. The ad unit ids are placeholders. deviceW and stickers are filled by
 * PopToyApplication at start.
 */
public class AppConfigs {
    private static AppConfigs instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AppConfigs getInstance() {
        if (instance == null) {
            instance = new AppConfigs();
        }
        return instance;
    }

    public String ADMOB_ID = "admob-app-id";
    public String ADMOB_BANNER = "admob-banner";
    public String ADMOB_INTERSTITIAL_SPLASH = "admob-interstitial-splash";
    public String ADMOB_INTER_INTRO_SPLASH = "admob-interstitial-intro-splash";
    public String ADMOB_INTERSTITIAL_SAVE = "admob-interstitial-save";
    public String FAN_BANNER = "fan-banner";
    public String FAN_INTERSTITIAL_SPLASH = "fan-interstitial-splash";
    public String FAN_INTER_INTRO_SPLASH = "fan-interstitial-intro-splash";
    public String FAN_INTER_INTRO_SAVE = "fan-interstitial-save";

    public String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.jalvevia.poptoy.camera";

    /**
     * Start of every saved artwork's file name.
     */
    public String FILE_PREFIX = "PopToy_";

    /**
     * Asset folders of the frames and of the sticker categories.
     */
    public String FRAME_PATH = "frames";
    public String ASSET_STICKERS_DIR = "stickers";
    /**
     * Put in front of an asset-relative path so that loaders can read the asset as a URI.
     */
    public String ASSET_FILE_PREFIX = "file:///android_asset/";

    /**
     * Screen width in px.
     */
    public int deviceW;

    /**
     * Starts empty, so readers see no categories until the Application replaces the list, and
     * still see none when that load fails.
     */
    public List<StickerCategory> stickers = new ArrayList<>();

    /**
     * No font ships with the app, so this is the platform's default.
     */
    public Typeface APP_TYPE_FACE = Typeface.DEFAULT;
}
