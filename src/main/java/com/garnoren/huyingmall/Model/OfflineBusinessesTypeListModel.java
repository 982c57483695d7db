/*
 * The answer with the list of offline shop categories, held as OfflineBusinessesTypeListData items
 * after state and msg.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 线下商家分类model (shop_type). Serializable, because it is passed on in a Bundle.
 */
public class OfflineBusinessesTypeListModel implements Serializable {
    private String state;
    private String msg;
    /**
     * Java serialization writes each element too, so OfflineBusinessesTypeListData must also be
     * Serializable, or writing this model throws NotSerializableException.
     */
    private List<OfflineBusinessesTypeListData> data;

    public OfflineBusinessesTypeListModel() {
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

    public List<OfflineBusinessesTypeListData> getData() {
        return data;
    }

    public void setData(List<OfflineBusinessesTypeListData> data) {
        this.data = data;
    }
}
