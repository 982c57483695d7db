/*
 * Holds one business-type entry: a type name, an int id, an image and a link. It implements
 * Serializable, so the object can be written and read through Java serialization.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;

/**
 * 线下商家主页，商家类型列表子项数据类
 */

public class OfflineBusinessesTypeListData implements Serializable{
    /**
     * Every field is a String or an int, both serializable, so default serialization writes the
     * whole object.
     */
    private String L_TypeName;
    private int Id;
    private String L_Img;
    private String L_link;

    /**
     * Id stays 0 and the three strings stay null.
     */
    public OfflineBusinessesTypeListData(){

    }

    public OfflineBusinessesTypeListData(String l_TypeName, int id, String l_Img, String l_link) {
        L_TypeName = l_TypeName;
        Id = id;
        L_Img = l_Img;
        L_link = l_link;
    }

    public String getL_TypeName() {
        return L_TypeName;
    }

    public void setL_TypeName(String l_TypeName) {
        L_TypeName = l_TypeName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getL_Img() {
        return L_Img;
    }

    public void setL_Img(String l_Img) {
        L_Img = l_Img;
    }

    public String getL_link() {
        return L_link;
    }

    public void setL_link(String l_link) {
        L_link = l_link;
    }
}
