/*
 * Carries one mutable boolean refresh flag. The getter and setter use the stem Refresh while the
 * field itself is named isRefresh.
 */
package com.garnoren.huyingmall.Model;

/**
 * EventBus消息 - 刷新首页
 */

public class MessageEvent_RefreshMainPage {
    private boolean isRefresh;

    /**
     * The flag defaults to false here.
     */
    public MessageEvent_RefreshMainPage(){
    }

    public MessageEvent_RefreshMainPage(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
