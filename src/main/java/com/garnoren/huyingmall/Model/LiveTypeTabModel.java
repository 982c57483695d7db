/*
 * Wraps live categories in the shared state, msg and data envelope, with LiveTypeTabData rows in
 * server order.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 直播分类model (live_type). Callers insert into the parsed list, which fastjson makes an ArrayList.
 */
public class LiveTypeTabModel {
    private String state;
    private String msg;
    /**
     * If the JSON has no data key, this list stays null, and any insert into it throws
     * NullPointerException.
     */
    private List<LiveTypeTabData> data;

    public LiveTypeTabModel() {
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

    public List<LiveTypeTabData> getData() {
        return data;
    }

    public void setData(List<LiveTypeTabData> data) {
        this.data = data;
    }
}
