/*
 * Replacement for the typography library's listener for edited texts, written from its caller:
 * FrameMakerActivity.onTypographyEditted (the spelling is the caller's).
 */
package com.brokenpixel.typography;

/**
 * Told when a text opened with Typography.edit is confirmed.
 */
public interface OnTypographyEditedListener {
    void onTypographyEditted(TypographyItem item);
}
