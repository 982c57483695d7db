/*
 * Holds one home-page activity entry: an image URL string, a web URL string and an int c_force,
 * set by the three-argument constructor or the setters.
 */
package com.garnoren.huyingmall.Model;

public class HomeActivityListData {
    private String c_imgurl;


    public HomeActivityListData(String c_imgurl, String c_weburl, int c_force) {
        this.c_imgurl = c_imgurl;
        this.c_weburl = c_weburl;
        this.c_force = c_force;
    }

    public HomeActivityListData() {
    }

    public String getC_imgurl() {
        return c_imgurl;
    }

    public void setC_imgurl(String c_imgurl) {
        this.c_imgurl = c_imgurl;
    }

    public String getC_weburl() {
        return c_weburl;
    }

    public void setC_weburl(String c_weburl) {
        this.c_weburl = c_weburl;
    }

    public int getC_force() {
        return c_force;
    }

    public void setC_force(int c_force) {
        this.c_force = c_force;
    }

    /**
     * These two fields are declared after the accessors that use them. With only the no-argument
     * constructor, c_weburl is null and c_force is 0.
     */
    private String c_weburl;
    private int c_force;
}
