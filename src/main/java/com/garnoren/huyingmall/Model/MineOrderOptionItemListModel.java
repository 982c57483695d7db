/*
 * Wraps order-status icons in the shared state, msg and data envelope, with
 * MineOrderOptionItemListData rows.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 我的订单图标列表model (users_order).
 */
public class MineOrderOptionItemListModel {
    private String state;
    private String msg;
    private List<MineOrderOptionItemListData> data;

    public MineOrderOptionItemListModel() {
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

    public List<MineOrderOptionItemListData> getData() {
        return data;
    }

    public void setData(List<MineOrderOptionItemListData> data) {
        this.data = data;
    }
}
