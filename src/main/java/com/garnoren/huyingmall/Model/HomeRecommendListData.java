/*
 * Holds one recommended product: an int Id, image, name and link strings, two money values kept as
 * strings, an int sales count, a string S_Id, an int coupon and a string bonus. It is plain
 * storage; values get in only through the ten-argument constructor or the setters.
 */
package com.garnoren.huyingmall.Model;

public class HomeRecommendListData {
    private int Id;
    private String S_Img;
    /**
     * Prices are strings, not numbers, so any sum or comparison needs parsing first, and an unset
     * price is null rather than 0.
     */
    private String S_Money_YJ;
    private String S_Money_XJ;

    public HomeRecommendListData() {
    }

    /**
     * Arguments run Id, image, the two money strings, name, link, sales, S_Id, coupon, bonus. Five
     * string arguments sit side by side, so a swap among them compiles silently.
     */
    public HomeRecommendListData(int id, String s_Img, String s_Money_YJ, String s_Money_XJ, String s_Name, String s_Link, int s_Sales, String s_Id, int coupon, String bonus) {
        Id = id;
        S_Img = s_Img;
        S_Money_YJ = s_Money_YJ;
        S_Money_XJ = s_Money_XJ;
        S_Name = s_Name;
        S_Link = s_Link;
        S_Sales = s_Sales;
        S_Id = s_Id;
        this.coupon = coupon;
        this.bonus = bonus;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getS_Img() {
        return S_Img;
    }

    public void setS_Img(String s_Img) {
        S_Img = s_Img;
    }

    public String getS_Money_YJ() {
        return S_Money_YJ;
    }

    public void setS_Money_YJ(String s_Money_YJ) {
        S_Money_YJ = s_Money_YJ;
    }

    public String getS_Money_XJ() {
        return S_Money_XJ;
    }

    public void setS_Money_XJ(String s_Money_XJ) {
        S_Money_XJ = s_Money_XJ;
    }

    public String getS_Name() {
        return S_Name;
    }

    public void setS_Name(String s_Name) {
        S_Name = s_Name;
    }

    public String getS_Link() {
        return S_Link;
    }

    public void setS_Link(String s_Link) {
        S_Link = s_Link;
    }

    public int getS_Sales() {
        return S_Sales;
    }

    public void setS_Sales(int s_Sales) {
        S_Sales = s_Sales;
    }

    public String getS_Id() {
        return S_Id;
    }

    public void setS_Id(String s_Id) {
        S_Id = s_Id;
    }

    private String S_Name;
    private String S_Link;
    /**
     * An int count, so an unset value reads as 0 and cannot be told apart from a real zero.
     */
    private int S_Sales;

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    /**
     * coupon is an int while bonus is a String, so combining the two needs a conversion first.
     */
    private int coupon;
    private String S_Id;
    private String bonus;

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
