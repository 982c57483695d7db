/*
 * Wraps one page of goods in the shared state, msg and data envelope, plus a total across all
 * pages.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 商品列表model (index_recommend, goods_list and the goods searches).
 * total is the count of all matching goods, used to work out the page count.
 */
public class HomeRecommendListModel {
    private String state;
    private String msg;
    /**
     * The page count is (total + size - 1) / size. For example, a total of 45 with 10 per page
     * gives 5 pages, and a total of 0 gives 0 pages. Because total is an int, a missing key also
     * reads as 0.
     */
    private int total;
    private List<HomeRecommendListData> data;

    public HomeRecommendListModel() {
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

    public List<HomeRecommendListData> getData() {
        return data;
    }

    public void setData(List<HomeRecommendListData> data) {
        this.data = data;
    }
}
