/*
 * Wraps the home activity answer in the shared state, msg and data shape, with
 * HomeActivityListData rows.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 首页活动弹窗model (user_activity). Only the first data entry is read.
 */
public class HomeActivityListModel {
    private String state;
    private String msg;
    /**
     * Check that this list is not null or empty before reading index 0. Otherwise the read throws.
     */
    private List<HomeActivityListData> data;

    public HomeActivityListModel() {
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

    public List<HomeActivityListData> getData() {
        return data;
    }

    public void setData(List<HomeActivityListData> data) {
        this.data = data;
    }
}
