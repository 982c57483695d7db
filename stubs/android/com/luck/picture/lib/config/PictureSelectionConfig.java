// Stand-in for PictureSelector (com.luck.picture.lib): not the library's code; the options of the
// last gallery request, which obtainMultipleResult applies to the returned media.
package com.luck.picture.lib.config;

import android.content.Context;

public final class PictureSelectionConfig {

    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public int mimeType = PictureConfig.TYPE_IMAGE;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean isCamera = true;
    public boolean enableCrop;
    public boolean isCompress;
    public int minimumCompressSize = 100;
    public boolean hideBottomControls = true;
    public boolean freeStyleCropEnabled;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    public boolean circleDimmedLayer;
    public boolean isDragFrame = true;
    public int aspectRatioX;
    public int aspectRatioY;
    /** Application context, used to copy picked content into the app's cache. */
    public Context appContext;

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults before a new request is built. */
    public void reset() {
        // appContext is left as it is, so the context set by the last create call stays available
        // to obtainMultipleResult.
        mimeType = PictureConfig.TYPE_IMAGE;
        selectionMode = PictureConfig.MULTIPLE;
        isCamera = true;
        enableCrop = false;
        isCompress = false;
        minimumCompressSize = 100;
        hideBottomControls = true;
        freeStyleCropEnabled = false;
        showCropFrame = true;
        showCropGrid = true;
        rotateEnabled = true;
        scaleEnabled = true;
        circleDimmedLayer = false;
        isDragFrame = true;
        aspectRatioX = 0;
        aspectRatioY = 0;
    }
}
