/*
 * Wraps one server answer: state and msg carry the result status and text, and data holds
 * ClassifyListData rows in server order. A JSON binder creates the object through the no-argument
 * constructor and fills each field by name.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 二级分类列表model (goods_class).
 */
public class ClassifyListModel {
    private String state;
    private String msg;
    private List<ClassifyListData> data;

    public ClassifyListModel() {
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

    public List<ClassifyListData> getData() {
        return data;
    }

    public void setData(List<ClassifyListData> data) {
        this.data = data;
    }
}
