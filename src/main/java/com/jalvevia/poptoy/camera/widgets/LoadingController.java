/*
 * Wraps one progress view, found by id, and switches its visibility.
 */
package com.jalvevia.poptoy.camera.widgets;

import android.app.Activity;
import android.view.View;

import com.jalvevia.poptoy.camera.R;

/**
 * Shows and hides the progress indicator progressLoading of a screen or of a view tree.
 */
public class LoadingController {
    private View progress;

    public LoadingController(Activity activity) {
        // The view is looked up once, here, so the layout must already be set when this object is
        // built.
        progress = activity.findViewById(R.id.progressLoading);
    }

    public LoadingController(View view) {
        progress = view.findViewById(R.id.progressLoading);
    }

    public void show() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the indicator takes no space while hidden.
        progress.setVisibility(View.GONE);
    }
}
