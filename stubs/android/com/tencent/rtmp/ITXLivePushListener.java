// Stand-in for Tencent LiteAV (com.tencent.rtmp): not the SDK's code, only the members this app calls.
package com.tencent.rtmp;

import android.os.Bundle;

/** Pusher events (TXLiveConstants.PUSH_EVT_* / PUSH_ERR_* / PUSH_WARNING_*), on the main thread. */
public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
