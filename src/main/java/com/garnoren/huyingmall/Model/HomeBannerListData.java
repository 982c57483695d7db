/*
 * Pairs a link string with an image source string for one banner entry. Both start null with the
 * no-argument constructor and are replaced through the setters.
 */
package com.garnoren.huyingmall.Model;

public class HomeBannerListData {
    private String S_Link;

    public HomeBannerListData() {
    }

    public HomeBannerListData(String s_Link, String s_IMGSRC) {
        S_Link = s_Link;
        S_IMGSRC = s_IMGSRC;
    }

    public String getS_Link() {
        return S_Link;
    }

    public void setS_Link(String s_Link) {
        S_Link = s_Link;
    }

    public String getS_IMGSRC() {
        return S_IMGSRC;
    }

    public void setS_IMGSRC(String s_IMGSRC) {
        S_IMGSRC = s_IMGSRC;
    }

    private String S_IMGSRC;
}
