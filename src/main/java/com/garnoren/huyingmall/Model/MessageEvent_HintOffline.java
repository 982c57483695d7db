/*
 * Carries one mutable boolean flag from sender to receiver. The flag is set by the constructor or
 * setter and read through isHint.
 */
package com.garnoren.huyingmall.Model;

/**
 * EventBus 消息 - 提醒是否为线下店
 */

public class MessageEvent_HintOffline {
    private boolean Hint;

    /**
     * Hint stays false, the boolean default, until setHint is called.
     */
    public MessageEvent_HintOffline() {
    }

    public MessageEvent_HintOffline(boolean hint) {
        Hint = hint;
    }

    public boolean isHint() {
        return Hint;
    }

    public void setHint(boolean hint) {
        Hint = hint;
    }
}
