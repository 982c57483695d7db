/*
 * The answer that carries the settings page's options: state and msg describe the result, and data
 * lists the options as SettingsOptionListData items.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 设置页选项列表model.
 */
public class SettingsOptionListModel {
    private String state;
    private String msg;
    /**
     * Null when the answer has no data field, so check it before use.
     */
    private List<SettingsOptionListData> data;

    public SettingsOptionListModel() {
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

    public List<SettingsOptionListData> getData() {
        return data;
    }

    public void setData(List<SettingsOptionListData> data) {
        this.data = data;
    }
}
