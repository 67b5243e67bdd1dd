/*
 * Replacement for the photo picker library's entry point, written from its caller:
 * FrameMakerActivity.pickPhoto.
 */
package com.halfpixel.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts PhotoPickerActivity. The chosen file's absolute path comes back in the extra
 * ".PICKED_PHOTO_SINGLE" with RESULT_OK.
 */
public class PhotoPicker {
    private static final PhotoPicker INSTANCE = new PhotoPicker();

    private PhotoPicker() {
    }

    public static PhotoPicker getInstance() {
        return INSTANCE;
    }

    public void startPhotoPicker(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class), requestCode);
    }
}
