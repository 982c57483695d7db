/*
 * Uses the same state, msg and data envelope as the other list models, with HomeBannerListData
 * rows. One class serves every banner source that answers in this shape.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 轮播图列表model (index_banner, live_banner, offline_banner).
 */
public class HomeBannerListModel {
    private String state;
    private String msg;
    private List<HomeBannerListData> data;

    public HomeBannerListModel() {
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

    public List<HomeBannerListData> getData() {
        return data;
    }

    public void setData(List<HomeBannerListData> data) {
        this.data = data;
    }
}
