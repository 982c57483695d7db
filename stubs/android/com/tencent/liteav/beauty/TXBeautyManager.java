// Stand-in for Tencent LiteAV (com.tencent.liteav): not the SDK's code, only the members this app calls.
package com.tencent.liteav.beauty;

/** The pusher's beauty filter settings. This stand-in keeps them; there is no image to filter. */
public class TXBeautyManager {

    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;
    private float ruddyLevel;

    public TXBeautyManager() {
    }

    /** 0 smooth, 1 natural, 2 hazy. */
    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    /** 0 - 9. */
    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    /** 0 - 9. */
    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }

    /** 0 - 9. */
    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }
}
