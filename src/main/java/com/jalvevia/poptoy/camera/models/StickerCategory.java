/*
 * Groups the StickerItems of one category; addSticker appends, so items keep the order in which
 * they were added.
 */
package com.jalvevia.poptoy.camera.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker folder. id is the folder's index in the sticker asset dir.
 */
public class StickerCategory {
    public int id;
    public String name;
    public List<StickerItem> stickers = new ArrayList<>();

    public void addSticker(StickerItem item) {
        stickers.add(item);
    }
}
