/*
 * Wraps zone rows in the shared state, msg and data envelope. Each row is a
 * HomeShopAreaListModelData, listed in server order.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页专区列表model (index_shoparea).
 */
public class HomeShopAreaListModel {
    private String state;
    private String msg;
    private List<HomeShopAreaListModelData> data;

    public HomeShopAreaListModel() {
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

    public List<HomeShopAreaListModelData> getData() {
        return data;
    }

    public void setData(List<HomeShopAreaListModelData> data) {
        this.data = data;
    }
}
