/*
 * Wraps the live-entry switch in the shared state, msg and data envelope.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 直播入口显示或隐藏model. Only the first data entry is read.
 */
public class LiveShowOrHiddenModel {
    private String state;
    private String msg;
    /**
     * Check that this list is not null or empty before reading index 0. Otherwise the read throws.
     */
    private List<LiveShowOrHiddenData> data;

    public LiveShowOrHiddenModel() {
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

    public List<LiveShowOrHiddenData> getData() {
        return data;
    }

    public void setData(List<LiveShowOrHiddenData> data) {
        this.data = data;
    }
}
