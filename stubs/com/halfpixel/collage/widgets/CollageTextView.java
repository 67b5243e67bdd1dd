/*
 * Replacement for the collage library's text item, written from its callers in
 * FrameMakerActivity: setText/getText with a TypographyItem, and an edit button that reports to
 * the listener given with setOnEditClickedListener.
 */
package com.halfpixel.collage.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brokenpixel.typography.TypographyItem;

/**
 * A text over the frame, in the colour of its TypographyItem.
 */
public class CollageTextView extends CollageItemView {
    private final TextView textView;
    private TypographyItem item;

    public CollageTextView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        textView.setGravity(Gravity.CENTER);
        setContent(textView);
    }

    public void setText(TypographyItem item) {
        this.item = item;
        textView.setText(item == null ? "" : item.getText());
        if (item != null) {
            textView.setTextColor(item.getColor());
        }
    }

    public TypographyItem getText() {
        return item;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (item == null || item.getText() == null || item.getText().length() == 0) {
            return;
        }
        Paint paint = textView.getPaint();
        paint.setColor(textView.getCurrentTextColor());
        canvas.save();
        canvas.translate(textView.getLeft() + textView.getTotalPaddingLeft(),
                textView.getTop() + textView.getTotalPaddingTop());
        Layout layout = textView.getLayout();
        if (layout != null) {
            layout.draw(canvas);
        } else {
            // Not laid out yet: one line at the top left.
            canvas.drawText(item.getText(), 0, -paint.ascent(), paint);
        }
        canvas.restore();
    }
}
