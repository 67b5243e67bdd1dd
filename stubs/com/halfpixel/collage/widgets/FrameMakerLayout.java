/*
 * Replacement for the collage library's frame layout, written from its callers in
 * FrameMakerActivity: the view frameEditor, which shows the photo under the frame with stickers
 * and texts on top (setImageBitmap, setFrame, addCollage, cleanTools, getPhoto) and renders them
 * into one bitmap (getResultBitmap).
 */
package com.halfpixel.collage.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.halfpixel.collage.touch.MultiTouchListener;

/**
 * The frame is fitted, centred, into the view; the photo is fitted, centred, into the frame's
 * area and drawn under it. Items are child views, added in the middle and moved with their
 * translation, scale and rotation.
 */
public class FrameMakerLayout extends FrameLayout {
    private static final Paint BITMAP_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private Bitmap photo;
    private Bitmap frame;

    public FrameMakerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Shows the photo under the frame. Null removes it.
     */
    public void setImageBitmap(Bitmap bitmap) {
        photo = bitmap;
        invalidate();
    }

    /**
     * Shows the frame over the photo. Null removes it.
     */
    public void setFrame(Bitmap bitmap) {
        frame = bitmap;
        invalidate();
    }

    /**
     * The photo shown, or null.
     */
    public Bitmap getPhoto() {
        return photo;
    }

    /**
     * Adds a sticker or text on top of everything and selects it. An item without a touch
     * listener gets a MultiTouchListener, so that it can be moved.
     */
    public void addCollage(View view) {
        cleanTools();
        if (view instanceof CollageItemView && !((CollageItemView) view).hasTouchListener) {
            view.setOnTouchListener(new MultiTouchListener(this));
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (view instanceof ICollageView) {
            ((ICollageView) view).setToolsVisible(true);
        }
    }

    /**
     * Hides the controls of every item.
     */
    public void cleanTools() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ICollageView) {
                ((ICollageView) child).setToolsVisible(false);
            }
        }
    }

    /**
     * Draws the photo, the frame and every visible item into a new bitmap, without controls. It
     * has the frame's pixel size when a frame is set, else the view's size.
     */
    public Bitmap getResultBitmap() {
        boolean laidOut = getWidth() > 0 && getHeight() > 0;
        // Without a frame or a layout yet, the photo gives the size.
        Bitmap sizeSource = frame != null ? frame : laidOut ? null : photo;
        int width = sizeSource != null ? sizeSource.getWidth() : Math.max(1, getWidth());
        int height = sizeSource != null ? sizeSource.getHeight() : Math.max(1, getHeight());
        // Not laid out yet: take the result's size as the view's.
        int viewWidth = laidOut ? getWidth() : width;
        int viewHeight = laidOut ? getHeight() : height;

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix toResult = new Matrix();
        toResult.setRectToRect(getContentRect(viewWidth, viewHeight), new RectF(0, 0, width, height),
                Matrix.ScaleToFit.FILL);
        canvas.concat(toResult);
        drawBase(canvas, viewWidth, viewHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ICollageView && child.getVisibility() == VISIBLE) {
                canvas.save();
                canvas.concat(getItemMatrix(child));
                ((ICollageView) child).drawContent(canvas);
                canvas.restore();
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBase(canvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside every item unselects them all.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cleanTools();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps an item's own coordinates to this layout's: scaled and turned around its centre, then
     * moved to its place plus its translation.
     */
    public static Matrix getItemMatrix(View item) {
        float pivotX = item.getWidth() / 2f;
        float pivotY = item.getHeight() / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(item.getScaleX(), item.getScaleY(), pivotX, pivotY);
        matrix.postRotate(item.getRotation(), pivotX, pivotY);
        matrix.postTranslate(item.getLeft() + item.getTranslationX(), item.getTop() + item.getTranslationY());
        return matrix;
    }

    /**
     * The largest rectangle of the given proportions that fits, centred, in the box.
     */
    static RectF fit(float width, float height, RectF box) {
        float scale = Math.min(box.width() / width, box.height() / height);
        float left = box.centerX() - width * scale / 2f;
        float top = box.centerY() - height * scale / 2f;
        return new RectF(left, top, left + width * scale, top + height * scale);
    }

    /**
     * The area of a view of the given size covered by the frame, or the whole view without one.
     */
    private RectF getContentRect(int viewWidth, int viewHeight) {
        RectF view = new RectF(0, 0, viewWidth, viewHeight);
        return frame == null ? view : fit(frame.getWidth(), frame.getHeight(), view);
    }

    private void drawBase(Canvas canvas, int viewWidth, int viewHeight) {
        RectF content = getContentRect(viewWidth, viewHeight);
        if (photo != null && !photo.isRecycled()) {
            canvas.drawBitmap(photo, null, fit(photo.getWidth(), photo.getHeight(), content), BITMAP_PAINT);
        }
        if (frame != null && !frame.isRecycled()) {
            canvas.drawBitmap(frame, null, content, BITMAP_PAINT);
        }
    }
}
