/*
 * Writes a bitmap to a file off the main thread, shows a loading indicator before the write and
 * hides it afterwards, then notifies an optional listener. Instances are made only through the
 * nested Builder, which collects the file, bitmap, indicator and listener. The indicator is held
 * weakly so a pending save does not keep it reachable. If it has been collected, the show and hide
 * steps are skipped.
 */
package com.jalvevia.poptoy.camera.asynctasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jalvevia.poptoy.camera.utils.StorageUtils;
import com.jalvevia.poptoy.camera.widgets.LoadingController;

import java.io.File;
import java.lang.ref.WeakReference;

public class SaveBitmapAsyncTask extends AsyncTask<Void, Void, Void> {
    private File saveLocation;
    private WeakReference<LoadingController> progress;
    private Bitmap bitmap;
    private OnExecuteCompleteListener<Void> listener;


    private SaveBitmapAsyncTask(Builder builder) {
        this.saveLocation = builder.saveLocation;
        // Wrapped even when progress is null, so this field is never null. get() then returns null
        // and the checks below skip the indicator.
        this.progress = new WeakReference<>(builder.progress);
        this.bitmap = builder.bitmap;
        this.listener = builder.listener;
    }

    @Override
    protected void onPreExecute() {
        if (this.progress != null) {
            LoadingController controller = this.progress.get();
            if (controller != null) {
                controller.show();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the background thread. The outcome of the write is not passed on, and
        // onPostExecute always reports null.
        StorageUtils.saveBitmap(this.bitmap, this.saveLocation);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (this.progress != null) {
            LoadingController controller = this.progress.get();
            if (controller != null) {
                controller.hide();
            }
        }
        if (this.listener != null) {
            // Called on the main thread after the indicator is hidden, so a listener can update
            // views directly.
            this.listener.onExecuted(null);
        }
    }

    public static class Builder {
        private File saveLocation;
        private LoadingController progress;
        private Bitmap bitmap;
        /**
         * Raw type here, but the only setter accepts an OnExecuteCompleteListener<Void>.
         */
        private OnExecuteCompleteListener listener;

        public Builder setOnExecuteCompleteListener(OnExecuteCompleteListener<Void> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setProgress(LoadingController progress) {
            this.progress = progress;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setSaveLocation(File location) {
            this.saveLocation = location;
            return this;
        }

        public SaveBitmapAsyncTask build() {
            return new SaveBitmapAsyncTask(this);
        }
    }
}
