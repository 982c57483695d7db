// Stand-in for PictureSelector (com.luck.picture.lib): not the library's code, only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: create(activity).openGallery(type)...forResult(requestCode). This stand-in's
 * picking step is the system's document picker (ACTION_GET_CONTENT for the chosen type); its
 * answer comes back to the caller's onActivityResult, where obtainMultipleResult turns it into
 * LocalMedia. Picked content is copied into the app's cache so each item has a file path. No
 * cropping or recompression is done: with compress(true) the compressed path is that same file.
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<Activity>(activity);
        this.fragment = new WeakReference<Fragment>(fragment);
        PictureSelectionConfig.getInstance().appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Starts a request for the given kind (PictureMimeType.ofImage() ...). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    /**
     * The media in a picker result: a Serializable list under PictureConfig.EXTRA_RESULT_SELECTION,
     * paths under PictureConfig.EXTRA_RESULT_PATHS, or the Intent's ClipData / data Uri (file or
     * content). Never null.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (data == null) {
            return result;
        }
        Serializable selection = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (selection instanceof List) {
            result.addAll((List<LocalMedia>) selection);
            return result;
        }
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        List<String> paths = data.getStringArrayListExtra(PictureConfig.EXTRA_RESULT_PATHS);
        if (paths != null) {
            for (String path : paths) {
                result.add(toMedia(config, path, guessMime(path)));
            }
            return result;
        }
        // Reading the system picker's ClipData or data Uri is this stub's own route; the library's
        // picker answers only with the LocalMedia list under EXTRA_RESULT_SELECTION.
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String mime = null;
            String path;
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                // If appContext was never set in this process, for example after a restart while
                // the picker was open, content Uris give no path and are skipped, so the list can
                // come back empty.
                mime = typeOf(config.appContext, uri);
                path = copyToCache(config.appContext, uri, mime, i);
            } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
                path = uri.getPath();
            } else {
                path = uri.toString();
            }
            if (path == null) {
                continue;
            }
            result.add(toMedia(config, path, mime != null ? mime : guessMime(path)));
        }
        if (config.selectionMode == PictureConfig.SINGLE && result.size() > 1) {
            return new ArrayList<LocalMedia>(result.subList(0, 1));
        }
        return result;
    }

    private static LocalMedia toMedia(PictureSelectionConfig config, String path, String mime) {
        LocalMedia media = new LocalMedia(path, mime, config.mimeType);
        if (config.isCompress) {
            media.setCompressed(true);
            media.setCompressPath(path);
        }
        return media;
    }

    private static String typeOf(Context context, Uri uri) {
        if (context == null) {
            return null;
        }
        try {
            return context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String guessMime(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return mime != null ? mime : "image/jpeg";
    }

    /** Copies a content Uri into cache/PictureSelector and returns the file's path, or null. */
    private static String copyToCache(Context context, Uri uri, String mime, int index) {
        if (context == null) {
            return null;
        }
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (ext == null) {
            ext = "jpg";
        }
        File dir = new File(context.getCacheDir(), "PictureSelector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + ext);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
