/*
 * Replacement for the typography library's text value, written from its callers in
 * FrameMakerActivity and CollageTextView: a text and its colour.
 */
package com.brokenpixel.typography;

/**
 * A text made in the typography panel, with its colour (ARGB).
 */
public class TypographyItem {
    private final String text;
    private final int color;

    public TypographyItem(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
