// Stand-in for Tencent LiteAV (com.tencent.rtmp): not the SDK's code, only the members this app calls.
package com.tencent.rtmp;

/** Pusher settings; the app uses the defaults, which this stand-in keeps but does not act on. */
public class TXLivePushConfig {

    public TXLivePushConfig() {
    }
}
