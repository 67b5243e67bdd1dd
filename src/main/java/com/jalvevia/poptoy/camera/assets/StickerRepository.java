/*
 * Scans the sticker asset folder, treating each subfolder as a category and each file inside it as
 * a sticker, and returns the categories with their asset paths. A failure inside one category is
 * printed and only that category is skipped. Only the top-level listing throws IOException to the
 * caller.
 */
package com.jalvevia.poptoy.camera.assets;

import android.content.Context;
import android.content.res.AssetManager;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.models.StickerCategory;
import com.jalvevia.poptoy.camera.models.StickerItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerRepository {
    public static List<StickerCategory> getStickers(Context context) throws IOException {
        List<StickerCategory> stickerCategories = new ArrayList<>();

        AssetManager assetManager = context.getAssets();
        String[] categories = assetManager.list(AppConfigs.getInstance().ASSET_STICKERS_DIR);


        for (int id = 0; id < categories.length; id++) {
            try {
                String stickerCategoryPath =
                        AppConfigs.getInstance().ASSET_STICKERS_DIR + File.separator + categories[id];
                String[] stickers = assetManager.list(stickerCategoryPath);
                // Entries that list no files are dropped, so the returned list can be shorter than
                // the folder listing.
                if (stickers == null || stickers.length <= 0) {
                    continue;
                }

                StickerCategory category = new StickerCategory();
                // The id is the index in the folder listing, not a count of kept categories: with
                // folders [0.a (empty), 1.b], b gets id 1 and no category has id 0.
                category.id = id;
                // The name is the text between the first and second dots: "01.animals" gives
                // "animals" and "01.cute.v2" gives "cute". A name with no dot throws an index
                // exception, which is caught below and drops that category.
                category.name = categories[id].split("\\.")[1];
                for (int j = 0; j < stickers.length; j++) {
                    StickerItem item = new StickerItem();
                    item.image = AppConfigs.getInstance().ASSET_FILE_PREFIX
                            + stickerCategoryPath
                            + File.separator
                            + stickers[j];
                    category.addSticker(item);
                }
                stickerCategories.add(category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return stickerCategories;
    }
}
