/*
 * Hands out the folders and files where images are kept, and writes a bitmap into one of them.
 * init must run first with a Context, so that getAppCacheDir has a folder to return.
 * getPublicDirectory gives this app's subfolder of the shared Pictures folder. createUniqueFile
 * reserves a new name there, and saveBitmap fills that file as a JPEG.
 */
package com.jalvevia.poptoy.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where artworks and edited photos are written.
 */
public class StorageUtils {
    private static final String APP_FOLDER = "PopToyCamera";
    /**
     * Null until init runs.
     */
    private static File appCacheDir;

    /**
     * Called by the Application at start, since getAppCacheDir takes no Context.
     */
    public static void init(Context context) {
        appCacheDir = context.getCacheDir();
    }

    public static File getAppCacheDir() {
        return appCacheDir;
    }

    /**
     * This app's folder in the public Pictures directory, made when missing.
     */
    public static File getPublicDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_FOLDER);
        // mkdirs returns false for a folder that already exists, so its result is not used and the
        // folder is returned either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * Creates an empty file in dir whose name no earlier file there has, so every save is kept.
     */
    public static File createUniqueFile(String prefix, File dir, String suffix) {
        try {
            // createTempFile puts a generated string between the prefix and the suffix and creates
            // the file only if that name is free, for example "PopToy_", then digits, then ".jpg";
            // despite the method's name, the file is not deleted on exit.
            return File.createTempFile(prefix, suffix, dir);
        } catch (IOException e) {
            // Turns the checked exception into an unchecked one that names the folder, so callers
            // need no try block.
            throw new IllegalStateException("Cannot create a file in " + dir, e);
        }
    }

    /**
     * Writes the bitmap as a JPEG; false when it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the returned value is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including after compress fails; an error on
            // close is only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
