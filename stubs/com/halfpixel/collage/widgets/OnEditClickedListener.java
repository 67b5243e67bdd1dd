/*
 * Replacement for the collage library's edit listener, written from its caller:
 * FrameMakerActivity.onEditClicked.
 */
package com.halfpixel.collage.widgets;

/**
 * Told when the edit button of an item is tapped.
 */
public interface OnEditClickedListener {
    void onEditClicked(ICollageView view);
}
