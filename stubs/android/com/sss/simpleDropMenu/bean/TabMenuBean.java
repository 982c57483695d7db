// Stand-in for SimpleDropMenu (com.sss.simpleDropMenu): not the library's code, only the members this app calls.
package com.sss.simpleDropMenu.bean;

/** One tab of a SimpleDropMenu: its title, and whether clicking it drops down a menu. */
public class TabMenuBean {

    private String menuTitle;
    private boolean canDropDown;

    public TabMenuBean(String menuTitle, boolean canDropDown) {
        this.menuTitle = menuTitle;
        this.canDropDown = canDropDown;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public boolean isCanDropDown() {
        return canDropDown;
    }
}
