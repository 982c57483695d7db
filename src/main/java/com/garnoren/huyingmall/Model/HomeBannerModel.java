/*
 * Wraps banner rows in the shared state, msg and data envelope. Each row holds a picture, a link
 * and a background picture, all kept as raw text.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页轮播图model (index_banner), with the page background image.
 */
public class HomeBannerModel {
    private String state;
    private String msg;
    private List<DataBean> data;

    public HomeBannerModel() {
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
         * The banner picture address. The uppercase field name matches the JSON key exactly.
         */
        private String S_IMGSRC;
        /**
         * Where a tap on the banner leads. It may be empty or null.
         */
        private String S_Link;
        /**
         * Every row carries its own background picture. A caller that needs one page background
         * must pick a row, such as the first, and check that the list is not empty.
         */
        private String S_BgImgSrc;

        public DataBean() {
        }

        public String getS_IMGSRC() {
            return S_IMGSRC;
        }

        public void setS_IMGSRC(String S_IMGSRC) {
            this.S_IMGSRC = S_IMGSRC;
        }

        public String getS_Link() {
            return S_Link;
        }

        public void setS_Link(String S_Link) {
            this.S_Link = S_Link;
        }

        public String getS_BgImgSrc() {
            return S_BgImgSrc;
        }

        public void setS_BgImgSrc(String S_BgImgSrc) {
            this.S_BgImgSrc = S_BgImgSrc;
        }
    }
}
