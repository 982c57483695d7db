/*
 * Holds one product of a home shop-area block, with the same fields as HomeRecommendListData
 * except bonus. Id, sales and coupon are ints; image, the two money values, name, link and S_Id
 * are strings. Instances are grouped into the item_data list of HomeShopAreaListModelData.
 */
package com.garnoren.huyingmall.Model;

public class HomeShopAreaListData {
    private int Id;

    /**
     * Takes nine arguments in field order. Unlike HomeRecommendListData there is no bonus
     * argument, so the two constructors cannot be swapped for each other.
     */
    public HomeShopAreaListData(int id, String s_Img, String s_Money_YJ, String s_Money_XJ, String s_Name, String s_Link, int s_Sales, String s_Id, int coupon) {
        Id = id;
        S_Img = s_Img;
        S_Money_YJ = s_Money_YJ;
        S_Money_XJ = s_Money_XJ;
        S_Name = s_Name;
        S_Link = s_Link;
        S_Sales = s_Sales;
        S_Id = s_Id;
        this.coupon = coupon;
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

    private String S_Img;
    /**
     * Money values are strings here too, so arithmetic on them needs parsing first.
     */
    private String S_Money_YJ;
    private String S_Money_XJ;
    private String S_Name;

    /**
     * With this constructor the ints start at 0 and the strings at null. Field declarations are
     * scattered among the accessors, which does not change how they start.
     */
    public HomeShopAreaListData() {
    }

    private String S_Link;
    private int S_Sales;
    private String S_Id;

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    private int coupon;
}
