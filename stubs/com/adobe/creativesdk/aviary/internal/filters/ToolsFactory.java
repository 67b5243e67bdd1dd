/*
 * Replacement for the image editor's tool list, written from its caller: the tools array built
 * in FrameMakerActivity.onCreate. The stand-in editor has no tools; the names are only passed on.
 */
package com.adobe.creativesdk.aviary.internal.filters;

/**
 * Holds the Tools names.
 */
public final class ToolsFactory {
    private ToolsFactory() {
    }

    /**
     * The editor tools a caller may ask for.
     */
    public enum Tools {
        ENHANCE, EFFECTS, ADJUST, CROP, BLUR, LIGHTING, VIGNETTE, WHITEN, SPLASH, SHARPNESS, REDEYE,
        PERSPECTIVE, ORIENTATION, FOCUS, COLOR, DRAW, BLEMISH
    }
}
