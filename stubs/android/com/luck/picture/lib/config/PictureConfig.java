// Stand-in for PictureSelector (com.luck.picture.lib): not the library's code, only the members this app calls.
package com.luck.picture.lib.config;

/** Constants of the picker. */
public final class PictureConfig {

    private PictureConfig() {
    }

    /** The request code the library's samples use for a gallery pick. */
    public static final int CHOOSE_REQUEST = 188;

    /** selectionMode values. */
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    /** openGallery kinds (see PictureMimeType). */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /**
     * Result extras obtainMultipleResult reads besides the Intent's data Uri / ClipData: an
     * ArrayList of LocalMedia (Serializable), or an ArrayList of file paths.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_RESULT_PATHS = "extra_result_paths";
}
