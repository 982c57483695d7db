/*
 * Holds the reply for the personal page: a state string, a message and a list of DataBean entries.
 * Each entry carries profile values, counters and links. The profile part holds head image, id,
 * level, name and related strings, plus one int, User_Live. The rest pairs display values with
 * matching link strings for coupons, goods favourites, shop favourites and history, and keeps five
 * order-status counters as strings. Fields stay null, or 0 for User_Live, until setters fill them.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 个人信息的model
 */

public class MySelfModel {

    private String state;
    private String msg;
    /**
     * Null until setData runs. getData returns this same list object rather than a copy.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fields use two naming styles: capitalised User_ names and lower-case names. Each getter and
     * setter follows its own field's spelling exactly, including user_histroy, so callers must use
     * those names as written.
     */
    public static class DataBean {

        private String User_HeadImg;
        private String User_Id;
        private String User_IMsig;
        private String User_Superior;
        private String User_Superior1;
        private String User_Seller;
        private String User_Name;
        private String User_Level;
        /**
         * The only numeric field in this class. Every other value, counts included, is a String.
         */
        private int User_Live;

        /**
         * The coupon, goods collection, seller collection and history values each have a companion
         * _link string declared next to them. Each value and its link are set and read separately,
         * so filling one does not fill the other.
         */
        private String User_Coupon;//优惠券
        private String User_Coupon_link;
        /**
         * These five order-state counters are strings. Any arithmetic or comparison needs parsing
         * first, and null means the value was never set.
         */
        private String wait_pay;//待付款
        private String wait_send;//待发货
        private String wait_rec;//待收货
        private String wait_ping;//评价
        private String wait_tui;//退货
        private String goods_collection;//商品收藏
        private String goods_collection_link;
        private String seller_collection;//店铺收藏
        private String seller_collection_link;
        private String user_histroy;//浏览历史
        private String user_histroy_link;

        public String getUser_Seller() {
            return User_Seller;
        }

        /**
         * Setters for the capitalised fields take camel-case parameter names. Because the names
         * differ, each assigns straight to the field without this.
         */
        public void setUser_Seller(String userSeller) {
            User_Seller = userSeller;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String userName) {
            User_Name = userName;
        }

        /**
         * Returns 0 when no value was set, since int fields default to zero.
         */
        public int getUser_Live() {
            return User_Live;
        }

        public void setUser_Live(int userLive) {
            User_Live = userLive;
        }

        public String getUser_Superior() {
            return User_Superior;
        }

        public void setUser_Superior(String userSuperior) {
            User_Superior = userSuperior;
        }

        public String getUser_Level() {
            return User_Level;
        }

        public void setUser_Level(String userLevel) {
            User_Level = userLevel;
        }

        public String getUser_HeadImg() {
            return User_HeadImg;
        }

        public void setUser_HeadImg(String userHeadImg) {
            User_HeadImg = userHeadImg;
        }

        public String getUser_Id() {
            return User_Id;
        }

        public void setUser_Id(String userId) {
            User_Id = userId;
        }

        public String getUser_IMsig() {
            return User_IMsig;
        }

        public void setUser_IMsig(String userIMsig) {
            User_IMsig = userIMsig;
        }

        public String getUser_Superior1() {
            return User_Superior1;
        }

        public void setUser_Superior1(String userSuperior1) {
            User_Superior1 = userSuperior1;
        }

        /**
         * From here on, field and parameter names match exactly. These accessors therefore use
         * this. to tell the field from the parameter; without it the assignment would hit the
         * parameter only.
         */
        public String getGoods_collection() {
            return goods_collection;
        }

        public void setGoods_collection(String goods_collection) {
            this.goods_collection = goods_collection;
        }

        public String getGoods_collection_link() {
            return goods_collection_link;
        }

        public void setGoods_collection_link(String goods_collection_link) {
            this.goods_collection_link = goods_collection_link;
        }

        public String getSeller_collection() {
            return seller_collection;
        }

        public void setSeller_collection(String seller_collection) {
            this.seller_collection = seller_collection;
        }

        public String getSeller_collection_link() {
            return seller_collection_link;
        }

        public void setSeller_collection_link(String seller_collection_link) {
            this.seller_collection_link = seller_collection_link;
        }

        public String getUser_histroy() {
            return user_histroy;
        }

        public void setUser_histroy(String user_histroy) {
            this.user_histroy = user_histroy;
        }

        public String getUser_histroy_link() {
            return user_histroy_link;
        }

        public void setUser_histroy_link(String user_histroy_link) {
            this.user_histroy_link = user_histroy_link;
        }

        public String getUser_Coupon() {
            return User_Coupon;
        }

        public void setUser_Coupon(String userCoupon) {
            User_Coupon = userCoupon;
        }

        public String getUser_Coupon_link() {
            return User_Coupon_link;
        }

        public void setUser_Coupon_link(String userCouponLink) {
            User_Coupon_link = userCouponLink;
        }

        public String getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(String wait_pay) {
            this.wait_pay = wait_pay;
        }

        public String getWait_send() {
            return wait_send;
        }

        public void setWait_send(String wait_send) {
            this.wait_send = wait_send;
        }

        public String getWait_rec() {
            return wait_rec;
        }

        public void setWait_rec(String wait_rec) {
            this.wait_rec = wait_rec;
        }

        public String getWait_ping() {
            return wait_ping;
        }

        public void setWait_ping(String wait_ping) {
            this.wait_ping = wait_ping;
        }

        public String getWait_tui() {
            return wait_tui;
        }

        public void setWait_tui(String wait_tui) {
            this.wait_tui = wait_tui;
        }
    }
}
