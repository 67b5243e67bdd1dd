/*
 * Replacement for the typography library's text panel, written from its callers in
 * FrameMakerActivity: getInstance, setOnTypographyAddedListener, setup, show, edit,
 * setOnTypographyEdittedListener and onBackpressed.
 */
package com.brokenpixel.typography;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A hidden panel, added to a root view, with a text field and an OK button. OK hands the text on
 * as a TypographyItem, white for a new text, in its old colour for an edited one: to the edited
 * listener when the panel was opened after edit, else to the added listener. An empty text hands
 * on nothing. The views carry the tags "typography_panel", "typography_text" and "typography_ok".
 */
public class Typography {
    private final Activity activity;
    private OnTypographyAddedListener onTypographyAddedListener;
    private OnTypographyEditedListener onTypographyEditedListener;
    private TypographyItem editingItem;
    private View panel;
    private EditText textField;
    private int color = Color.WHITE;

    private Typography(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new Typography for the activity.
     */
    public static Typography getInstance(Activity activity) {
        return new Typography(activity);
    }

    public Typography setOnTypographyAddedListener(OnTypographyAddedListener listener) {
        onTypographyAddedListener = listener;
        return this;
    }

    public Typography setOnTypographyEdittedListener(OnTypographyEditedListener listener) {
        onTypographyEditedListener = listener;
        return this;
    }

    /**
     * Builds the panel, hidden, and adds it to the root, across its top.
     */
    public Typography setup(ViewGroup root) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setTag("typography_panel");
        box.setBackgroundColor(0xF0F0F0F0);
        box.setPadding(pad, pad, pad, pad);
        box.setClickable(true);

        textField = new EditText(activity);
        textField.setTag("typography_text");
        textField.setHint("Your text");
        textField.setTextColor(Color.BLACK);
        box.addView(textField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button okButton = new Button(activity);
        okButton.setText("OK");
        okButton.setTag("typography_ok");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
        box.addView(okButton);

        box.setVisibility(View.GONE);
        root.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        panel = box;
        return this;
    }

    /**
     * Makes the next show() open the panel filled with the item, and its result go to the edited
     * listener.
     */
    public Typography edit(TypographyItem item) {
        editingItem = item;
        return this;
    }

    /**
     * Opens the panel: empty for a new text, or filled with the item given to edit.
     */
    public void show() {
        if (panel == null) {
            return;
        }
        textField.setText(editingItem == null ? "" : editingItem.getText());
        textField.setSelection(textField.length());
        color = editingItem == null ? Color.WHITE : editingItem.getColor();
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        textField.requestFocus();
        getKeyboard().showSoftInput(textField, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes an open panel and answers true, else answers false.
     */
    public boolean onBackpressed() {
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            close();
            return true;
        }
        return false;
    }

    private void confirm() {
        String text = textField.getText().toString();
        if (text.trim().length() > 0) {
            TypographyItem item = new TypographyItem(text, color);
            if (editingItem != null) {
                if (onTypographyEditedListener != null) {
                    onTypographyEditedListener.onTypographyEditted(item);
                }
            } else if (onTypographyAddedListener != null) {
                onTypographyAddedListener.onTypographyAdded(item);
            }
        }
        close();
    }

    private void close() {
        editingItem = null;
        panel.setVisibility(View.GONE);
        textField.clearFocus();
        getKeyboard().hideSoftInputFromWindow(textField.getWindowToken(), 0);
    }

    private InputMethodManager getKeyboard() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
