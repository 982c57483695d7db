/*
 * Holds one menu entry as an int id plus a display name. Both are set together by the two-argument
 * constructor or separately through setters.
 */
package com.garnoren.huyingmall.Model;

/**
 *  线下商家详情菜单子项数据类
 */

public class OfflineBusinessesDetailMenuListData {
    private int Id;
    private String ItemName;

    /**
     * Id becomes 0 and ItemName null.
     */
    public OfflineBusinessesDetailMenuListData(){}

    public OfflineBusinessesDetailMenuListData(int id, String itemName) {
        Id = id;
        ItemName = itemName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }
}
