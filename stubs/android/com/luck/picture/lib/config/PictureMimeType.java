// Stand-in for PictureSelector (com.luck.picture.lib): not the library's code, only the members this app calls.
package com.luck.picture.lib.config;

/** Kinds of media the gallery can open. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }
}
