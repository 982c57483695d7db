/*
 * Wraps icon rows in the shared state, msg and data envelope. Each row is a
 * HomeOptionItemListData, listed in server order.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页图标列表model (index_icon).
 */
public class HomeOptionItemListModel {
    private String state;
    private String msg;
    private List<HomeOptionItemListData> data;

    public HomeOptionItemListModel() {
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

    public List<HomeOptionItemListData> getData() {
        return data;
    }

    public void setData(List<HomeOptionItemListData> data) {
        this.data = data;
    }
}
