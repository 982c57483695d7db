/*
 * Wraps the first-level goods categories in the shared state, msg and data envelope. Each row is a
 * HotTypeTabData, listed in server order.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 商品一级分类model (goods_type). Id is an int here; Home_Tab_model reads the same answer with a String Id.
 */
public class HotTypeTabModel {
    private String state;
    private String msg;
    private List<HotTypeTabData> data;

    public HotTypeTabModel() {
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

    public List<HotTypeTabData> getData() {
        return data;
    }

    public void setData(List<HotTypeTabData> data) {
        this.data = data;
    }
}
