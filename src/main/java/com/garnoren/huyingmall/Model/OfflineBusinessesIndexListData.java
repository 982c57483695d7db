/*
 * One shop in the offline shop list, filled from JSON through the no-argument constructor and
 * setters; OfflineBusinessesIndexListModel carries a list of these. Id and S_Pre_Coupon are ints,
 * so a missing value reads as 0, while the string fields read as null.
 */
package com.garnoren.huyingmall.Model;

/**
 * 线下商家列表的一项. S_Label holds labels joined by "|"; distance is in metres, as text.
 */
public class OfflineBusinessesIndexListData {
    private int Id;
    private String S_Name;
    private String S_TopImg;
    private int S_Pre_Coupon;
    /**
     * String.split takes a regex, so split on the escaped bar; e.g. "a|b" split on "\\|" gives two
     * labels.
     */
    private String S_Label;
    private String S_link;
    /**
     * Text, so parse it before comparing; as strings, "90" sorts after "850".
     */
    private String distance;

    public OfflineBusinessesIndexListData() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getS_Name() {
        return S_Name;
    }

    public void setS_Name(String S_Name) {
        this.S_Name = S_Name;
    }

    public String getS_TopImg() {
        return S_TopImg;
    }

    public void setS_TopImg(String S_TopImg) {
        this.S_TopImg = S_TopImg;
    }

    public int getS_Pre_Coupon() {
        return S_Pre_Coupon;
    }

    public void setS_Pre_Coupon(int S_Pre_Coupon) {
        this.S_Pre_Coupon = S_Pre_Coupon;
    }

    public String getS_Label() {
        return S_Label;
    }

    public void setS_Label(String S_Label) {
        this.S_Label = S_Label;
    }

    public String getS_link() {
        return S_link;
    }

    public void setS_link(String S_link) {
        this.S_link = S_link;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
