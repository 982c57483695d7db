// Stand-in for JShare (cn.jiguang.share): not the library's code, only the members this app calls.
package cn.jiguang.share.android.api;

import java.util.HashMap;

/** Outcome of a share; called on the main thread. action is Platform.ACTION_SHARE for shares. */
public interface PlatActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
