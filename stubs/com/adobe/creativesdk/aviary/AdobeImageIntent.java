/*
 * Stand-in for the image editor's intents, written from its callers in FrameMakerActivity:
 * createCdsInitIntent, and the Builder used in openEditor. The intents start the stand-ins
 * CdsService and ImageEditorActivity.
 */
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory.Tools;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;

/**
 * Builds the intents of the stand-in editor.
 */
public final class AdobeImageIntent {
    static final String EXTRA_OUTPUT = "com.adobe.creativesdk.aviary.OUTPUT";
    static final String EXTRA_OUTPUT_FORMAT = "com.adobe.creativesdk.aviary.OUTPUT_FORMAT";
    static final String EXTRA_OUTPUT_PIXELS = "com.adobe.creativesdk.aviary.OUTPUT_PIXELS";
    static final String EXTRA_OUTPUT_QUALITY = "com.adobe.creativesdk.aviary.OUTPUT_QUALITY";
    static final String EXTRA_ACCENT_COLOR = "com.adobe.creativesdk.aviary.ACCENT_COLOR";

    private AdobeImageIntent() {
    }

    /**
     * An intent for CdsService, which does nothing and stops itself. The name is not used.
     */
    public static Intent createCdsInitIntent(Context context, String name) {
        return new Intent(context, CdsService.class);
    }

    /**
     * Builds the intent that opens ImageEditorActivity on a photo. The tool list and
     * saveWithNoChanges are accepted and ignored: the stand-in has no tools and always writes.
     */
    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, ImageEditorActivity.class);
        }

        /** The photo to edit, a file:// Uri. */
        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Builder withToolList(Tools[] tools) {
            return this;
        }

        /** Where the edited photo is written, a file:// Uri. */
        public Builder withOutput(Uri uri) {
            intent.putExtra(EXTRA_OUTPUT, uri);
            return this;
        }

        public Builder withOutputFormat(Bitmap.CompressFormat format) {
            intent.putExtra(EXTRA_OUTPUT_FORMAT, format.name());
            return this;
        }

        public Builder saveWithNoChanges(boolean save) {
            return this;
        }

        /** The largest output size; a bigger photo is scaled down to fit it. */
        public Builder withOutputSize(MegaPixels size) {
            intent.putExtra(EXTRA_OUTPUT_PIXELS, size.getPixels());
            return this;
        }

        public Builder withAccentColor(int color) {
            intent.putExtra(EXTRA_ACCENT_COLOR, color);
            return this;
        }

        public Builder withOutputQuality(int quality) {
            intent.putExtra(EXTRA_OUTPUT_QUALITY, quality);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
