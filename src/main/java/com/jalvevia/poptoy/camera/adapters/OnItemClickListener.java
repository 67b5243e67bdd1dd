/*
 * Callback through which the adapters report the view and the adapter position of a tapped row.
 */
package com.jalvevia.poptoy.camera.adapters;

import android.view.View;

public interface OnItemClickListener {
    void onItemClicked(View view, int position);
}
