/*
 * Holds the name, icon and link strings of one order-related list entry. They are set together by
 * the three-argument constructor or separately through setters.
 */
package com.garnoren.huyingmall.Model;

/**
 * 个人中心订单选项子项数据类
 */

public class MineOrderOptionItemListData {
    private String o_Name;
    private String o_Icon;
    private String o_Link;

    /**
     * Leaves o_Name, o_Icon and o_Link null until setters run.
     */
    public MineOrderOptionItemListData(){
    }

    /**
     * Parameter order is name, icon, link. All three are String, so a mix-up is not caught by the
     * compiler.
     */
    public MineOrderOptionItemListData(String o_Name, String o_Icon, String o_Link) {
        this.o_Name = o_Name;
        this.o_Icon = o_Icon;
        this.o_Link = o_Link;
    }

    public String getO_Name() {
        return o_Name;
    }

    public void setO_Name(String o_Name) {
        this.o_Name = o_Name;
    }

    public String getO_Icon() {
        return o_Icon;
    }

    public void setO_Icon(String o_Icon) {
        this.o_Icon = o_Icon;
    }

    public String getO_Link() {
        return o_Link;
    }

    public void setO_Link(String o_Link) {
        this.o_Link = o_Link;
    }
}
