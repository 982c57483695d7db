/*
 * Describes a goods item's specification choices on two levels. Each DataBean names one spec group
 * and lists its SizeDataBean labels. state and msg report the outcome, and data keeps the groups
 * in the server's order. A JSON binder builds the whole tree through the no-argument constructors.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 商品规格model (goods_guige): one entry per spec group with its labels.
 */
public class GoodsDetailSelcetModel {
    private String state;
    private String msg;
    private List<DataBean> data;

    public GoodsDetailSelcetModel() {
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
         * The field and setter names copy the server's JSON keys, including case and underscores.
         * Renaming either one stops the value from being filled.
         */
        private String S_Guige_Classify;
        private List<SizeDataBean> size_data;

        public DataBean() {
        }

        public String getS_Guige_Classify() {
            return S_Guige_Classify;
        }

        public void setS_Guige_Classify(String S_Guige_Classify) {
            this.S_Guige_Classify = S_Guige_Classify;
        }

        public List<SizeDataBean> getSize_data() {
            return size_data;
        }

        public void setSize_data(List<SizeDataBean> size_data) {
            this.size_data = size_data;
        }

        /**
         * Holds only the label text, so a selection is identified by its group together with this
         * text.
         */
        public static class SizeDataBean {
            private String S_Guige_Label;

            public SizeDataBean() {
            }

            public String getS_Guige_Label() {
                return S_Guige_Label;
            }

            public void setS_Guige_Label(String S_Guige_Label) {
                this.S_Guige_Label = S_Guige_Label;
            }
        }
    }
}
