/*
 * A server answer whose data is plain text values, read as state, msg and a list of strings.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * Answer whose data is a plain list of strings (check_focus, SMS code).
 */
public class StringModel {
    private String state;
    private String msg;
    /**
     * Null, not an empty list, when the answer has no data field.
     */
    private List<String> data;

    public StringModel() {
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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
