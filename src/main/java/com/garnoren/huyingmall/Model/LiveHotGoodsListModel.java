/*
 * Wraps live-room goods in the shared state, msg and data envelope. The rows reuse
 * HomeShopAreaListData, so a change to that class also changes how this answer parses.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 直播间商品列表model (live_goods, anchor_shop).
 */
public class LiveHotGoodsListModel {
    private String state;
    private String msg;
    private List<HomeShopAreaListData> data;

    public LiveHotGoodsListModel() {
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

    public List<HomeShopAreaListData> getData() {
        return data;
    }

    public void setData(List<HomeShopAreaListData> data) {
        this.data = data;
    }
}
