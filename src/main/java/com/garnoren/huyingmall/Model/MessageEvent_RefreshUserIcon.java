/*
 * An event object that carries one string telling listeners what to refresh.
 */
package com.garnoren.huyingmall.Model;

/**
 * EventBus 消息 - 刷新用户头像. iconPath is a local image path, or "info" to reload the user data.
 */

public class MessageEvent_RefreshUserIcon {
    private String iconPath;

    public MessageEvent_RefreshUserIcon() {
    }

    /**
     * Compare the path with equals, so that the literal "info" is matched by content.
     */
    public MessageEvent_RefreshUserIcon(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
