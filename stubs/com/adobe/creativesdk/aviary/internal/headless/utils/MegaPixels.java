/*
 * Replacement for the image editor's output size, written from its caller:
 * FrameMakerActivity.openEditor asks for MegaPixels.Mp6.
 */
package com.adobe.creativesdk.aviary.internal.headless.utils;

/**
 * A largest output size, in millions of pixels.
 */
public enum MegaPixels {
    Mp1(1), Mp3(3), Mp5(5), Mp6(6), Mp8(8), Mp10(10);

    private final int megaPixels;

    MegaPixels(int megaPixels) {
        this.megaPixels = megaPixels;
    }

    /**
     * The pixel count this size means, e.g. 6000000 for Mp6.
     */
    public long getPixels() {
        return megaPixels * 1000000L;
    }
}
