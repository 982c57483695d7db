/*
 * The answer to an offline shop search: state and msg describe the result, and data holds the
 * matching shops as OfflineBusinessesListData items.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 线下商家搜索结果model. total is the count of all matching shops.
 */
public class OfflineBusinessesListModel {
    private String state;
    private String msg;
    /**
     * Can be larger than data.size() when only part of the matches came back. It reads as 0 when
     * absent.
     */
    private int total;
    /**
     * Null when the answer has no data field.
     */
    private List<OfflineBusinessesListData> data;

    public OfflineBusinessesListModel() {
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OfflineBusinessesListData> getData() {
        return data;
    }

    public void setData(List<OfflineBusinessesListData> data) {
        this.data = data;
    }
}
