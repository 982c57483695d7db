/*
 * Wraps the content-version answer in the shared state, msg and data shape, with
 * ContentVersionsListData rows.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 内容版本号model (index_edition). Only the first data entry is read.
 */
public class ContentVersionsListModel {
    private String state;
    private String msg;
    /**
     * An empty or absent list leaves nothing at index 0, so check for null and size before calling
     * get(0).
     */
    private List<ContentVersionsListData> data;

    public ContentVersionsListModel() {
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

    public List<ContentVersionsListData> getData() {
        return data;
    }

    public void setData(List<ContentVersionsListData> data) {
        this.data = data;
    }
}
