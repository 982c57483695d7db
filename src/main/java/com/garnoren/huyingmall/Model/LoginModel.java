/*
 * Wraps a login answer in the shared state, msg and data envelope, and is Serializable so it can
 * travel between screens.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录结果model. Serializable, because it is passed on in the Intent extra "UserInfoModel".
 * An empty data list means the login failed; msg then says why.
 */
public class LoginModel implements Serializable {
    /**
     * Serializing needs every held object to be Serializable too. A LoginData that is not makes
     * writing this object throw NotSerializableException.
     */
    private String state;
    private String msg;
    private List<LoginData> data;

    public LoginModel() {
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

    public List<LoginData> getData() {
        return data;
    }

    public void setData(List<LoginData> data) {
        this.data = data;
    }
}
