/*
 * Plain holder for the image path of a single sticker.
 */
package com.jalvevia.poptoy.camera.models;

/**
 * One sticker; image is the path Picasso loads.
 */
public class StickerItem {
    public String image;
}
