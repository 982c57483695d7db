/*
 * Groups a block of shop-area products: the itembanner and B_Link strings describe the block, and
 * item_data holds its HomeShopAreaListData entries.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HomeShopAreaListModelData {
    public HomeShopAreaListModelData(String itembanner, String b_Link, List<HomeShopAreaListData> item_data) {
        this.itembanner = itembanner;
        B_Link = b_Link;
        this.item_data = item_data;
    }

    public HomeShopAreaListModelData() {
    }

    public String getItembanner() {
        return itembanner;
    }

    public void setItembanner(String itembanner) {
        this.itembanner = itembanner;
    }

    public String getB_Link() {
        return B_Link;
    }

    public void setB_Link(String b_Link) {
        B_Link = b_Link;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object. It is null until set.
     */
    public List<HomeShopAreaListData> getItem_data() {
        return item_data;
    }

    public void setItem_data(List<HomeShopAreaListData> item_data) {
        this.item_data = item_data;
    }

    private String itembanner;
    private String B_Link;
    private List<HomeShopAreaListData> item_data;

}
