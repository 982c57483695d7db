/*
 * The answer to the offline shop list request: state and msg describe the result, and the shops of
 * this answer arrive as OfflineBusinessesIndexListData items.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 线下商家列表model. The shops come in contents, not data; total is the count of all shops.
 */
public class OfflineBusinessesIndexListModel {
    private String state;
    private String msg;
    /**
     * Counts all shops, so it can exceed contents.size() when the answer holds only part of them.
     * It reads as 0 when absent.
     */
    private int total;
    /**
     * Null when the answer has no contents field.
     */
    private List<OfflineBusinessesIndexListData> contents;

    public OfflineBusinessesIndexListModel() {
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

    public List<OfflineBusinessesIndexListData> getContents() {
        return contents;
    }

    public void setContents(List<OfflineBusinessesIndexListData> contents) {
        this.contents = contents;
    }
}
