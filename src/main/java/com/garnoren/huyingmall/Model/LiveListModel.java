/*
 * Wraps a list of live rooms in the shared state, msg and data envelope, plus a total count.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 直播间列表model (live_info, live_list, live_list_focus, live_user_have).
 */
public class LiveListModel {
    private String state;
    private String msg;
    private List<LiveListData> data;
    /**
     * Because this is an int, it reads as 0 when the key is absent, which gives a page count of
     * zero.
     */
    private int total;

    public LiveListModel() {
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

    public List<LiveListData> getData() {
        return data;
    }

    public void setData(List<LiveListData> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
