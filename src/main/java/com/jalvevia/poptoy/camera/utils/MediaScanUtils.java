/*
 * Asks the system media scanner to index one path, with no MIME type and no completion callback.
 */
package com.jalvevia.poptoy.camera.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanUtils {
    /**
     * Hands the file to the media scanner, so that it shows in the gallery.
     */
    public static void scanAndAddFiles(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
