/*
 * At process start, before any activity runs, sets StorageUtils' cache folder, records the screen
 * width and loads the sticker catalogue into AppConfigs.
 */
package com.jalvevia.poptoy.camera;

import android.app.Application;

import com.jalvevia.poptoy.camera.assets.StickerRepository;
import com.jalvevia.poptoy.camera.utils.StorageUtils;

import java.io.IOException;

/**
 * Fills AppConfigs and StorageUtils before any screen opens, so a screen started directly finds
 * them too.
 */
public class PopToyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StorageUtils.init(this);
        AppConfigs.getInstance().deviceW = getResources().getDisplayMetrics().widthPixels;
        try {
            AppConfigs.getInstance().stickers = StickerRepository.getStickers(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
