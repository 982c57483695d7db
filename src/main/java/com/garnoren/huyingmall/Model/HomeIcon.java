/*
 * Holds the home icon grid in the shared state, msg and data envelope. Each DataBean has picture,
 * title and link text. HomeOptionItemListModel reads the same three keys, so either class can
 * parse the answer. A key renamed in one class does not change the other.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页图标model (index_icon).
 */
public class HomeIcon {
    private String state;
    private String msg;
    private List<DataBean> data;

    public HomeIcon() {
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
     * The field names must match the JSON keys imgsrc, title and link exactly, or they stay null.
     */
    public static class DataBean {
        private String imgsrc;
        private String title;
        private String link;

        public DataBean() {
        }

        public String getImgsrc() {
            return imgsrc;
        }

        public void setImgsrc(String imgsrc) {
            this.imgsrc = imgsrc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
