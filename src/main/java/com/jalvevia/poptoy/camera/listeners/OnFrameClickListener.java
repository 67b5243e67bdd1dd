/*
 * Callback through which the frame list reports the tapped frame.
 */
package com.jalvevia.poptoy.camera.listeners;

import com.jalvevia.poptoy.camera.models.FrameEntity;

/**
 * Implemented by the activity hosting the frame list.
 */
public interface OnFrameClickListener {
    void onFrameClicked(FrameEntity frame);
}
