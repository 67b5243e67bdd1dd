/*
 * Builds a copy of a sticker with a flat silhouette of itself drawn behind it, on a bitmap
 * enlarged to fit the offset.
 */
package com.jalvevia.poptoy.camera.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapPreProcessing {
    private static final int SHADOW_OFFSET = 6;
    private static final int SHADOW_COLOR = 0x66000000;

    /**
     * Returns the sticker with a drop shadow behind it, offset down and right. The source is
     * recycled, as a Picasso Transformation that returns a new bitmap must do.
     */
    public static Bitmap ShadowBitmap(Bitmap source) {
        // Grows both sides by SHADOW_OFFSET so that the shifted copy fits; for example, a 100x80
        // source gives 106x86.
        Bitmap result = Bitmap.createBitmap(source.getWidth() + SHADOW_OFFSET,
                source.getHeight() + SHADOW_OFFSET, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint shadowPaint = new Paint();
        // SRC_IN with a flat colour keeps the source's alpha shape but fills it with SHADOW_COLOR,
        // which gives a silhouette.
        shadowPaint.setColorFilter(new PorterDuffColorFilter(SHADOW_COLOR, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, SHADOW_OFFSET, SHADOW_OFFSET, shadowPaint);
        // Drawn after the shadow so that the sticker sits on top, since drawing order sets the
        // stacking.
        canvas.drawBitmap(source, 0, 0, null);
        // Callers must not touch source after this call; only the returned bitmap can be used.
        source.recycle();
        return result;
    }
}
