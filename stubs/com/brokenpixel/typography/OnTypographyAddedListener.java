/*
 * Replacement for the typography library's listener for new texts, written from its caller:
 * FrameMakerActivity.onTypographyAdded.
 */
package com.brokenpixel.typography;

/**
 * Told when a new text is confirmed in the typography panel.
 */
public interface OnTypographyAddedListener {
    void onTypographyAdded(TypographyItem item);
}
