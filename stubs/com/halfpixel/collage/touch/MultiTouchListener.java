/*
 * Replacement for the collage library's touch handler, written from its caller in
 * FrameMakerActivity.onTypographyAdded: set on an item of a FrameMakerLayout, it selects the item
 * and lets one finger move it and two fingers scale and turn it.
 */
package com.halfpixel.collage.touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.halfpixel.collage.widgets.FrameMakerLayout;
import com.halfpixel.collage.widgets.ICollageView;

/**
 * Moves, scales and turns the touched item through its translation, scale and rotation. Finger
 * positions are taken in screen coordinates, so they do not shift as the item moves.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 8f;

    private final FrameMakerLayout layout;
    private int lastCount;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    public MultiTouchListener(FrameMakerLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            layout.cleanTools();
            if (view instanceof ICollageView) {
                ((ICollageView) view).setToolsVisible(true);
            }
            view.bringToFront();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastCount = 0;
            return true;
        }

        // Up to two fingers, leaving out one that is being lifted, mapped through the item's
        // matrix and placed so that the first pointer lands on its raw (screen) position.
        Matrix matrix = FrameMakerLayout.getItemMatrix(view);
        float[] first = { event.getX(0), event.getY(0) };
        matrix.mapPoints(first);
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] points = new float[4];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                points[count * 2] = event.getX(i);
                points[count * 2 + 1] = event.getY(i);
                count++;
            }
        }
        matrix.mapPoints(points);
        for (int i = 0; i < 4; i += 2) {
            points[i] += event.getRawX() - first[0];
            points[i + 1] += event.getRawY() - first[1];
        }
        float x = count == 2 ? (points[0] + points[2]) / 2f : points[0];
        float y = count == 2 ? (points[1] + points[3]) / 2f : points[1];
        float span = count == 2 ? (float) Math.hypot(points[2] - points[0], points[3] - points[1]) : 0f;
        float angle = count == 2
                ? (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0])) : 0f;

        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastSpan > 0f && span > 0f) {
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / lastSpan));
                view.setScaleX(scale);
                view.setScaleY(scale);
                float turn = angle - lastAngle;
                if (turn > 180f) {
                    turn -= 360f;
                } else if (turn < -180f) {
                    turn += 360f;
                }
                view.setRotation(view.getRotation() + turn);
            }
        }
        lastCount = count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
