/*
 * Wraps one mutable boolean, Refresh, which a sender sets at construction or later and a receiver
 * reads through isRefresh.
 */
package com.garnoren.huyingmall.Model;

/**
 * EventBus消息 - 跳转到热卖页面
 */

public class MessageEvent_JumpToHot {
    private boolean Refresh;

    /**
     * Refresh stays false when this constructor is used.
     */
    public MessageEvent_JumpToHot(){
    }

    public MessageEvent_JumpToHot(boolean refresh){
        Refresh = refresh;
    }

    public boolean isRefresh() {
        return Refresh;
    }

    public void setRefresh(boolean refresh) {
        Refresh = refresh;
    }
}
