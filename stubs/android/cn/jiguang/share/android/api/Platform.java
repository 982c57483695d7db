// Stand-in for JShare (cn.jiguang.share): not the library's code, only the members this app calls.
package cn.jiguang.share.android.api;

/** A share target, named as JShareInterface.share takes it ("Wechat", "WechatMoments", ...). */
public class Platform {

    /** PlatActionListener action codes. */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFO = 8;
    public static final int ACTION_SHARE = 9;

    /** ShareParams.setShareType values. */
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 3;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
