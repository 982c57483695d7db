/*
 * Holds one tab of a type list: a type name string and an int Id, filled by the two-argument
 * constructor or the setters. Id is 0 until set.
 */
package com.garnoren.huyingmall.Model;

public class HotTypeTabData {
    private String S_TypeName;

    public HotTypeTabData(String s_TypeName, int id) {
        S_TypeName = s_TypeName;
        Id = id;
    }

    public HotTypeTabData() {
    }

    public String getS_TypeName() {
        return S_TypeName;
    }

    public void setS_TypeName(String s_TypeName) {
        S_TypeName = s_TypeName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private int Id;
}
