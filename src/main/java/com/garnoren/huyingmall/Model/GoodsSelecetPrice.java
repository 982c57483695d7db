/*
 * Holds the price, stock, points and picture for one chosen spec combination. state and msg carry
 * the outcome, and data holds the matching rows.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 所选规格的价格和库存model (goods_guige_info). Only the first data entry is read.
 */
public class GoodsSelecetPrice {
    private String state;
    private String msg;
    private List<DataBean> data;

    public GoodsSelecetPrice() {
    }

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
     * s_guige_img is "" when the spec has no picture of its own.
     */
    public static class DataBean {
        /**
         * A missing key leaves null, which is not the same as the empty string, so check for both
         * before using the value as a picture address.
         */
        private String s_guige_img;
        /**
         * The price stays text. Parse it before any arithmetic, and expect null when the key is
         * absent.
         */
        private String s_price;
        /**
         * Because this is an int, a missing stock key reads as 0, which looks the same as an item
         * that is sold out.
         */
        private int s_stock;
        /**
         * Points arrive as text, like the price, and need parsing before any sums.
         */
        private String bonus_points;

        public DataBean() {
        }

        public String getS_guige_img() {
            return s_guige_img;
        }

        public void setS_guige_img(String s_guige_img) {
            this.s_guige_img = s_guige_img;
        }

        public String getS_price() {
            return s_price;
        }

        public void setS_price(String s_price) {
            this.s_price = s_price;
        }

        public int getS_stock() {
            return s_stock;
        }

        public void setS_stock(int s_stock) {
            this.s_stock = s_stock;
        }

        public String getBonus_points() {
            return bonus_points;
        }

        public void setBonus_points(String bonus_points) {
            this.bonus_points = bonus_points;
        }
    }
}
