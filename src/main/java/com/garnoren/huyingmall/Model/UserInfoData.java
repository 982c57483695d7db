/*
 * Holds a user's profile as ten fields: five strings and five ints. They are filled by the
 * ten-argument constructor or one by one through setters. User_Blance, User_Coupon, User_Coin,
 * User_Sale and User_Live are ints and start at 0. The rest are strings and start at null.
 */
package com.garnoren.huyingmall.Model;

/**
 * 用户信息
 */

public class UserInfoData {
    private String User_Name;   //姓名
    private String User_Tel;    //手机号码
    private int User_Blance;    //余额
    private int User_Coupon;    //优惠券
    private String User_Level;  //会员等级
    private int User_Coin;      //优币
    private String User_HeadImg;    //头像
    private int User_Sale;      //销售业绩
    /**
     * A String like the name and tel fields; it is set and read the same way as the others.
     */
    private String User_Save;
    private int User_Live;      //直播

    /**
     * With this constructor, every int field reads 0 and every String field reads null until
     * setters run.
     */
    public UserInfoData(){
    }

    /**
     * Arguments must follow the field order exactly: name, tel, blance, coupon, level, coin, head
     * image, sale, save, live. user_Blance and user_Coupon are adjacent ints of the same type.
     * Passing them in swapped order still compiles and silently stores each value in the other's
     * field.
     */
    public UserInfoData(String user_Name, String user_Tel, int user_Blance, int user_Coupon, String user_Level, int user_Coin, String user_HeadImg, int user_Sale, String user_Save, int user_Live) {
        User_Name = user_Name;
        User_Tel = user_Tel;
        User_Blance = user_Blance;
        User_Coupon = user_Coupon;
        User_Level = user_Level;
        User_Coin = user_Coin;
        User_HeadImg = user_HeadImg;
        User_Sale = user_Sale;
        User_Save = user_Save;
        User_Live = user_Live;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Tel() {
        return User_Tel;
    }

    public void setUser_Tel(String user_Tel) {
        User_Tel = user_Tel;
    }

    /**
     * Returns the stored int as is. A 0 here means either a real zero or a value never set.
     */
    public int getUser_Blance() {
        return User_Blance;
    }

    public void setUser_Blance(int user_Blance) {
        User_Blance = user_Blance;
    }

    public int getUser_Coupon() {
        return User_Coupon;
    }

    public void setUser_Coupon(int user_Coupon) {
        User_Coupon = user_Coupon;
    }

    public String getUser_Level() {
        return User_Level;
    }

    public void setUser_Level(String user_Level) {
        User_Level = user_Level;
    }

    public int getUser_Coin() {
        return User_Coin;
    }

    public void setUser_Coin(int user_Coin) {
        User_Coin = user_Coin;
    }

    public String getUser_HeadImg() {
        return User_HeadImg;
    }

    public void setUser_HeadImg(String user_HeadImg) {
        User_HeadImg = user_HeadImg;
    }

    public int getUser_Sale() {
        return User_Sale;
    }

    public void setUser_Sale(int user_Sale) {
        User_Sale = user_Sale;
    }

    public String getUser_Save() {
        return User_Save;
    }

    public void setUser_Save(String user_Save) {
        User_Save = user_Save;
    }

    public int getUser_Live() {
        return User_Live;
    }

    public void setUser_Live(int user_Live) {
        User_Live = user_Live;
    }
}
