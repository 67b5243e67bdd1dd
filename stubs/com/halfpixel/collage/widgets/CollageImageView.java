/*
 * Replacement for the collage library's sticker item, written from its callers in
 * FrameMakerActivity.addSticker: setPhotoPath, getTarget (the ImageView Picasso loads into) and
 * setEditButtonVisible.
 */
package com.halfpixel.collage.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A sticker over the frame. Its picture is whatever bitmap is set on getTarget().
 */
public class CollageImageView extends CollageItemView {
    private static final Paint BITMAP_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private final ImageView imageView;
    private String photoPath;

    public CollageImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int maxSize = (int) (160 * getResources().getDisplayMetrics().density);
        imageView.setMaxWidth(maxSize);
        imageView.setMaxHeight(maxSize);
        setContent(imageView);
    }

    /**
     * Remembers where the sticker comes from. The picture itself is loaded into getTarget().
     */
    public void setPhotoPath(String path) {
        photoPath = path;
    }

    /**
     * The ImageView inside the item that shows the sticker.
     */
    public ImageView getTarget() {
        return imageView;
    }

    @Override
    public void drawContent(Canvas canvas) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF box = new RectF(imageView.getLeft() + imageView.getPaddingLeft(),
                imageView.getTop() + imageView.getPaddingTop(),
                imageView.getRight() - imageView.getPaddingRight(),
                imageView.getBottom() - imageView.getPaddingBottom());
        if (box.width() <= 0 || box.height() <= 0) {
            // Not laid out yet: use the bitmap's own size.
            box.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        canvas.drawBitmap(bitmap, null, FrameMakerLayout.fit(bitmap.getWidth(), bitmap.getHeight(), box),
                BITMAP_PAINT);
    }
}
