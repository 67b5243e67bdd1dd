/*
 * Shared base of the collage library replacement's items (CollageImageView, CollageTextView),
 * written from their callers in FrameMakerActivity: an item holds one content view and an edit
 * button, which are its controls together with a selection border.
 */
package com.halfpixel.collage.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A movable item of the frame maker. Its position, scale and turn are kept in the view's
 * translation, scale and rotation properties, around its centre.
 */
abstract class CollageItemView extends FrameLayout implements ICollageView {
    /** Tag of the edit button, for finding it in tests. */
    static final String EDIT_TAG = "collage_edit";

    private final TextView editButton;
    private final GradientDrawable border;
    private OnEditClickedListener onEditClickedListener;
    private boolean editButtonEnabled = true;

    /** True once a caller has given the item a touch listener. */
    boolean hasTouchListener;

    CollageItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        border = new GradientDrawable();
        border.setStroke(Math.max(1, (int) (1.5f * density)), Color.WHITE, 6 * density, 4 * density);

        editButton = new TextView(context);
        editButton.setText("Edit");
        editButton.setTag(EDIT_TAG);
        editButton.setTextColor(Color.WHITE);
        editButton.setBackgroundColor(0xCC000000);
        int pad = (int) (4 * density);
        editButton.setPadding(2 * pad, pad, 2 * pad, pad);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEditClickedListener != null) {
                    onEditClickedListener.onEditClicked(CollageItemView.this);
                }
            }
        });
        addView(editButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        setToolsVisible(false);
    }

    /**
     * Puts the content view under the edit button, with room around it for the border.
     */
    void setContent(View content) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        addView(content, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnEditClickedListener(OnEditClickedListener listener) {
        onEditClickedListener = listener;
    }

    /**
     * Enables or disables the edit button. A disabled one stays hidden even when the item is
     * selected.
     */
    public void setEditButtonVisible(boolean visible) {
        editButtonEnabled = visible;
        if (!visible) {
            editButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setToolsVisible(boolean visible) {
        setBackground(visible ? border : null);
        editButton.setVisibility(visible && editButtonEnabled ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        hasTouchListener = listener != null;
        super.setOnTouchListener(listener);
    }
}
