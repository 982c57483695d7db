/*
 * Wraps order-status icons in the shared state, msg and data envelope. Each DataBean holds a name,
 * an icon address and a link, all as text.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 我的订单图标model (users_order), in the fixed order all, pay, send, receive, review, refund.
 */
public class MySelfOrderIconModel {
    private String state;
    private String msg;
    /**
     * Code that picks an icon by position depends on the server sending all six entries in that
     * order. A shorter list makes index lookups go out of range.
     */
    private List<DataBean> data;

    public MySelfOrderIconModel() {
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
     * One order-status entry. A key missing from the JSON leaves its field null.
     */
    public static class DataBean {
        private String o_Name;
        private String o_Icon;
        /**
         * The link is kept as raw text. It may be null or empty, so check it before following it.
         */
        private String o_Link;

        public DataBean() {
        }

        public String getO_Name() {
            return o_Name;
        }

        public void setO_Name(String o_Name) {
            this.o_Name = o_Name;
        }

        public String getO_Icon() {
            return o_Icon;
        }

        public void setO_Icon(String o_Icon) {
            this.o_Icon = o_Icon;
        }

        public String getO_Link() {
            return o_Link;
        }

        public void setO_Link(String o_Link) {
            this.o_Link = o_Link;
        }
    }
}
