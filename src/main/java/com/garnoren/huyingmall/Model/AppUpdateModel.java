/*
 * A plain bean for the update-check response, which a JSON mapper can fill through the no-argument
 * constructor and the setters.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 版本更新model (method app_edition). Only the first data entry is read.
 */
public class AppUpdateModel {
    private String state;
    private String msg;
    /**
     * Null when the response has no data list, so callers check it before they read the first
     * entry.
     */
    private List<AppUpdateData> data;

    public AppUpdateModel() {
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

    public List<AppUpdateData> getData() {
        return data;
    }

    public void setData(List<AppUpdateData> data) {
        this.data = data;
    }
}
