/*
 * The answer to the user information request: state and msg describe the result, and data holds
 * UserInfoData items.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 用户信息model (user_info).
 */
public class UserInfoModel {
    private String state;
    private String msg;
    /**
     * A list even when it holds one user. It is null when the answer has no data field.
     */
    private List<UserInfoData> data;

    public UserInfoModel() {
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<UserInfoData> getData() {
        return data;
    }

    public void setData(List<UserInfoData> data) {
        this.data = data;
    }
}
