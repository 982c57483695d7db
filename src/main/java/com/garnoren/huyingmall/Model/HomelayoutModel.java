/*
 * Wraps recommendation sections in the shared state, msg and data envelope. Each DataBean holds an
 * id, a name and a remark, all as text. The id of one section is what a follow-up request uses to
 * fetch that section's goods.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页推荐栏目model (index_recommend_shen). Id is the tid sent to recommend_info.
 */
public class HomelayoutModel {
    private String state;
    private String msg;
    private List<DataBean> data;

    public HomelayoutModel() {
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
         * Kept as text and sent on unchanged. A null id here leaves nothing to send for the
         * section.
         */
        private String Id;
        private String R_Name;
        /**
         * A remark shown with the section name. It may be null when the key is absent.
         */
        private String R_Remark;

        public DataBean() {
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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
    }
}
