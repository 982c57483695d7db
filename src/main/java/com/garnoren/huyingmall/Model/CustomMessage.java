/*
 * A plain Gson target whose public fields map straight to the JSON keys of one chat message.
 */
package com.garnoren.huyingmall.Model;

/**
 * IM 自定义消息内容 (Gson). cmd is a number as text; receivers read it with Integer.valueOf.
 */
public class CustomMessage {
    public String userName;
    public String userAvatar;
    /**
     * Text that is not a number makes Integer.valueOf throw NumberFormatException.
     */
    public String cmd;
    public String msg;

    public CustomMessage() {
    }
}
