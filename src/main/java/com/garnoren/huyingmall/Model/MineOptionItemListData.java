/*
 * Holds three string values for one list entry: a name, an icon reference and a link. They are
 * filled all at once by the three-argument constructor or one by one through setters.
 */
package com.garnoren.huyingmall.Model;

/**
 * 个人中心选项子项数据类
 */

public class MineOptionItemListData {
    private String i_name;
    private String i_icon;
    private String i_link;

    /**
     * All three fields stay null until set, so readers must handle null.
     */
    public MineOptionItemListData(){
    }

    /**
     * Arguments are stored in the order name, icon, link. All three are String, so swapping two
     * still compiles and silently stores them in the wrong fields.
     */
    public MineOptionItemListData(String i_name, String i_icon, String i_link) {
        this.i_name = i_name;
        this.i_icon = i_icon;
        this.i_link = i_link;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public String getI_icon() {
        return i_icon;
    }

    public void setI_icon(String i_icon) {
        this.i_icon = i_icon;
    }

    public String getI_link() {
        return i_link;
    }

    public void setI_link(String i_link) {
        this.i_link = i_link;
    }
}
