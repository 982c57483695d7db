/*
 * Holds the home page's promotion blocks. Each DataBean carries a title, a remark with its colour,
 * a link and a list of item pictures. state and msg give the request outcome. All values stay as
 * raw strings, so converting colours, links and pictures is left to whoever reads them.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页运营位model (index_active). R_Remark_Color is a colour string such as "#f8123d".
 */
public class HomeActionModel {
    private String state;
    private String msg;
    private List<DataBean> data;

    public HomeActionModel() {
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
     * One promotion block. A key missing from the JSON leaves its field null.
     */
    public static class DataBean {
        private String R_Name;
        private String R_Remark;
        /**
         * If this is passed to Color.parseColor, a malformed string throws
         * IllegalArgumentException, so guard against null and bad values first.
         */
        private String R_Remark_Color;
        /**
         * The link for the whole block, kept as unparsed text. It may be null or empty.
         */
        private String R_Url;
        /**
         * The block's pictures, in server order. The list is null when the key is absent, so check
         * it before iterating.
         */
        private List<ItemDataBean> item_data;

        public DataBean() {
        }

        public String getR_Name() {
            return R_Name;
        }

        public void setR_Name(String R_Name) {
            this.R_Name = R_Name;
        }

        public String getR_Remark() {
            return R_Remark;
        }

        public void setR_Remark(String R_Remark) {
            this.R_Remark = R_Remark;
        }

        public String getR_Remark_Color() {
            return R_Remark_Color;
        }

        public void setR_Remark_Color(String R_Remark_Color) {
            this.R_Remark_Color = R_Remark_Color;
        }

        public String getR_Url() {
            return R_Url;
        }

        public void setR_Url(String R_Url) {
            this.R_Url = R_Url;
        }

        public List<ItemDataBean> getItem_data() {
            return item_data;
        }

        public void setItem_data(List<ItemDataBean> item_data) {
            this.item_data = item_data;
        }

        /**
         * Each item holds only one picture address.
         */
        public static class ItemDataBean {
            private String S_Img;

            public ItemDataBean() {
            }

            public String getS_Img() {
                return S_Img;
            }

            public void setS_Img(String S_Img) {
                this.S_Img = S_Img;
            }
        }
    }
}
