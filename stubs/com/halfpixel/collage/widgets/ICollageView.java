/*
 * Replacement for the collage library's item type, written from its callers: FrameMakerActivity
 * gets it back in onEditClicked, and FrameMakerLayout draws and selects items through it.
 */
package com.halfpixel.collage.widgets;

import android.graphics.Canvas;

/**
 * An item laid over the frame, a sticker or a text. Every item is also a View.
 */
public interface ICollageView {
    /**
     * Shows or hides the item's controls: its selection border and, if enabled, its edit button.
     */
    void setToolsVisible(boolean visible);

    /**
     * Draws the item's content, without controls, in the item's own untransformed coordinates.
     */
    void drawContent(Canvas canvas);
}
