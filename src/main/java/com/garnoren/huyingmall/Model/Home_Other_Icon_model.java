/*
 * Wraps second-level category icons in the shared state, msg and data envelope. Each DataBean has
 * an id, a type name and a banner picture, all as text.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 分类页二级分类图标model (goods_class). Id is a String here; ClassifyListModel reads it as an int.
 */
public class Home_Other_Icon_model {
    private String state;
    private String msg;
    private List<DataBean> data;

    public Home_Other_Icon_model() {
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
         * Because the id is text, non-numeric values still parse here. Turning it into a number is
         * up to the caller, and the conversion can throw NumberFormatException.
         */
        private String Id;
        private String S_TypeName;
        /**
         * The banner picture address for the category. It may be null or empty.
         */
        private String S_Banner;

        public DataBean() {
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getS_TypeName() {
            return S_TypeName;
        }

        public void setS_TypeName(String S_TypeName) {
            this.S_TypeName = S_TypeName;
        }

        public String getS_Banner() {
            return S_Banner;
        }

        public void setS_Banner(String S_Banner) {
            this.S_Banner = S_Banner;
        }
    }
}
