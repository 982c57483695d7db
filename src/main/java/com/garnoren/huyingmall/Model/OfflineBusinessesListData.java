/*
 * Holds one business entry for a list: an int id, a name, a top image, an int coupon value, a
 * label and a link. The entry is filled by the six-argument constructor or field by field through
 * setters.
 */
package com.garnoren.huyingmall.Model;

/**
 * 线下商家列表子项数据类
 */

public class OfflineBusinessesListData {
    private int Id;
    private String S_Name;
    private String S_TopImg;
    /**
     * Stored as an int. The constructor and setter take the value unchanged, with no range check.
     */
    private int S_Pre_Coupon;
    private String S_Label;
    private String S_link;

    /**
     * Leaves Id and S_Pre_Coupon at 0 and the four string fields null.
     */
    public OfflineBusinessesListData(){

    }

    /**
     * The order is id, name, image, coupon, label, link. The four String arguments can be swapped
     * among themselves without a compile error, so a mix-up goes unnoticed.
     */
    public OfflineBusinessesListData(int id, String s_Name, String s_TopImg, int s_Pre_Coupon, String s_Label, String s_link) {
        Id = id;
        S_Name = s_Name;
        S_TopImg = s_TopImg;
        S_Pre_Coupon = s_Pre_Coupon;
        S_Label = s_Label;
        S_link = s_link;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getS_Name() {
        return S_Name;
    }

    public void setS_Name(String s_Name) {
        S_Name = s_Name;
    }

    public String getS_TopImg() {
        return S_TopImg;
    }

    public void setS_TopImg(String s_TopImg) {
        S_TopImg = s_TopImg;
    }

    public int getS_Pre_Coupon() {
        return S_Pre_Coupon;
    }

    public void setS_Pre_Coupon(int s_Pre_Coupon) {
        S_Pre_Coupon = s_Pre_Coupon;
    }

    public String getS_Label() {
        return S_Label;
    }

    public void setS_Label(String s_Label) {
        S_Label = s_Label;
    }

    public String getS_link() {
        return S_link;
    }

    public void setS_link(String s_link) {
        S_link = s_link;
    }
}
