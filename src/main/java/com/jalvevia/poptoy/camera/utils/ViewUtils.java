/*
 * Applies one typeface to every text view under a given view by walking the tree depth first.
 */
package com.jalvevia.poptoy.camera.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {
    /**
     * Sets the typeface on every TextView in the tree rooted at view.
     */
    public static void setTypeface(View view, Typeface typeface) {
        // TextView subclasses such as Button and EditText match here too; views that are neither a
        // TextView nor a ViewGroup are left alone.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
