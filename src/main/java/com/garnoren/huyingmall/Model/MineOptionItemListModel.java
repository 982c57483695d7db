/*
 * Wraps icons for the personal page in the shared state, msg and data envelope, with
 * MineOptionItemListData rows.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 我的页面图标列表model.
 */
public class MineOptionItemListModel {
    private String state;
    private String msg;
    private List<MineOptionItemListData> data;

    public MineOptionItemListModel() {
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

    public List<MineOptionItemListData> getData() {
        return data;
    }

    public void setData(List<MineOptionItemListData> data) {
        this.data = data;
    }
}
