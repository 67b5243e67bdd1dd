// Stand-in for the Google sign-in service's +1 button: the service is not available here, so the
// button is an empty view that only keeps its url.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout, so a wrap_content button takes no space.
 */
public class PlusOneButton extends FrameLayout {

    private String url;

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the url; the request code is unused.
     */
    public void initialize(String url, int activityRequestCode) {
        // The request code is ignored; the library uses it when starting its +1 flow.
        this.url = url;
    }
}
