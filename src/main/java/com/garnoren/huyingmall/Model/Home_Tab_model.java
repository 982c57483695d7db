/*
 * Wraps the top category tabs in the shared state, msg and data envelope. Each DataBean holds an
 * id and a type name, both as text.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页顶部分类标签model (goods_type). Id is a String here; HotTypeTabModel reads it as an int.
 */
public class Home_Tab_model {
    private String state;
    private String msg;
    private List<DataBean> data;

    public Home_Tab_model() {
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
         * Stored as text, so a non-numeric id still parses here. Compare ids with equals, and
         * parse them before any numeric use.
         */
        private String Id;
        private String S_TypeName;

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
    }
}
