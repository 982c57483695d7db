/*
 * Holds the answer that fills the page of service icons. state and msg describe the result, and
 * data lists the groups. Each group carries its title in T_Name and its own list of entries, so
 * the three nested types match the three levels of the JSON. A parser fills them through the
 * no-argument constructors and setters. Each entry holds a name, an icon and a link, plus one flag
 * that the answer does not carry.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 我的服务model (user_icon_shen): groups of service icons under a title.
 */
public class MyslefMyserviceModel {
    private String state;
    private String msg;
    /**
     * Each element is one titled group. The list is null when the answer has no data field, so
     * check it before iterating.
     */
    private List<DataBeanX> data;

    public MyslefMyserviceModel() {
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

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {
        private String T_Name;
        /**
         * The entries of this one group. An empty group still has its title.
         */
        private List<DataBean> data;

        public DataBeanX() {
        }

        public String getT_Name() {
            return T_Name;
        }

        public void setT_Name(String T_Name) {
            this.T_Name = T_Name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * is_last is not sent by the server: the page sets it on the last icon of a group.
         */
        public static class DataBean {
            private String i_name;
            private String i_icon;
            private String i_link;
            /**
             * Starts as the Java default, false, so every entry counts as not last until it is
             * set.
             */
            private boolean is_last;

            public DataBean() {
            }

            public String getI_name() {
                return i_name;
            }

            public void setI_name(String i_name) {
                this.i_name = i_name;
            }

            public String getI_icon() {
                return i_icon;
            }

            public void setI_icon(String i_icon) {
                this.i_icon = i_icon;
            }

            public String getI_link() {
                return i_link;
            }

            public void setI_link(String i_link) {
                this.i_link = i_link;
            }

            public boolean isIs_last() {
                return is_last;
            }

            public void setIs_last(boolean is_last) {
                this.is_last = is_last;
            }
        }
    }
}
