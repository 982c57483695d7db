// Stand-in for Tencent LiteAV (com.tencent.rtmp): not the SDK's code, only the members this app calls.
package com.tencent.rtmp;

import android.os.Bundle;

/** Player events (TXLiveConstants.PLAY_EVT_* / PLAY_ERR_* / PLAY_WARNING_*), on the main thread. */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
