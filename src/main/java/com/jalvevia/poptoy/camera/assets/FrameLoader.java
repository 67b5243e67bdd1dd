/*
 * Builds the list of frame overlays bundled in the app's assets. Each file in the configured frame
 * folder becomes a FrameEntity holding a loadable asset path and an orientation flag taken from
 * its file name. If listing the folder fails, the error is printed and an empty list is returned.
 */
package com.jalvevia.poptoy.camera.assets;

import android.content.Context;
import android.content.res.AssetManager;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.models.FrameEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FrameLoader {
    private AssetManager assets;

    public FrameLoader(Context context) {
        assets = context.getAssets();
    }

    public List<FrameEntity> readFramesFromAsset() {
        List<FrameEntity> frames = new ArrayList<>();
        try {
            String[] allFrameNames = this.assets.list(AppConfigs.getInstance().FRAME_PATH);
            for (String filename : allFrameNames) {
                FrameEntity frameEntity = new FrameEntity();
                // The path is the prefix, then the folder, separator and file name, so a file
                // "a.png" in folder F becomes the prefix followed by "F/a.png".
                frameEntity.path = AppConfigs.getInstance().ASSET_FILE_PREFIX
                        + AppConfigs.getInstance().FRAME_PATH + File.separator + filename;
                // 0 = landscape, 1 = portrait
                if (filename.contains("landscape")) {
                    // The match is case-sensitive and can be anywhere in the name:
                    // "frame_landscape_1.png" gives 0, while "Landscape.png" falls through to 1.
                    frameEntity.orientation = 0;
                } else {
                    frameEntity.orientation = 1;
                }
                frames.add(frameEntity);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frames;
    }
}
