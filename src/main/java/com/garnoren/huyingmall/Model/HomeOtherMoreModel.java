/*
 * Lists hot-selling goods for a category page in the shared state, msg and data envelope. Each
 * DataBean holds an id, a picture, a name, a current price, a bonus and a sales count. Prices and
 * bonus stay as text, while sales is parsed as an int.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 分类页热销商品model (goods_class_hotsell).
 */
public class HomeOtherMoreModel {
    private String state;
    private String msg;
    private List<DataBean> data;

    public HomeOtherMoreModel() {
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

    public static class DataBean {
        /**
         * The goods id is kept as text, so compare ids with equals, not ==.
         */
        private String S_Id;
        private String S_Img;
        private String S_Name;
        /**
         * The current price is text. Convert it before adding or comparing, and expect null if the
         * key is missing.
         */
        private String S_Money_XJ;
        /**
         * The bonus is also text and may be null.
         */
        private String bonus;
        /**
         * Because this is an int, an absent sales count reads as 0.
         */
        private int S_Sales;

        public DataBean() {
        }

        public String getS_Id() {
            return S_Id;
        }

        public void setS_Id(String S_Id) {
            this.S_Id = S_Id;
        }

        public String getS_Img() {
            return S_Img;
        }

        public void setS_Img(String S_Img) {
            this.S_Img = S_Img;
        }

        public String getS_Name() {
            return S_Name;
        }

        public void setS_Name(String S_Name) {
            this.S_Name = S_Name;
        }

        public String getS_Money_XJ() {
            return S_Money_XJ;
        }

        public void setS_Money_XJ(String S_Money_XJ) {
            this.S_Money_XJ = S_Money_XJ;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public int getS_Sales() {
            return S_Sales;
        }

        public void setS_Sales(int S_Sales) {
            this.S_Sales = S_Sales;
        }
    }
}
