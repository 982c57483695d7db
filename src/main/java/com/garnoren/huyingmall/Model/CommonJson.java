/*
 * A generic envelope whose payload type T is chosen by the caller when the JSON is parsed.
 */
package com.garnoren.huyingmall.Model;

/**
 * IM 自定义消息的外层 (Gson): cmd names the kind ("CustomCmdMsg"), data holds the payload.
 */
public class CommonJson<T> {
    public String cmd;
    public T data;

    public CommonJson() {
    }
}
