/*
 * Holds one settings entry: an int id, a name and a link. They are set together by the constructor
 * or one at a time through setters.
 */
package com.garnoren.huyingmall.Model;

/**
 * 设置界面子项数据类
 */

public class SettingsOptionListData {
    private int Id;
    private String m_Name;
    private String m_Link;

    public SettingsOptionListData(){
    }

    /**
     * Id is assigned without this. because its name differs in case from the parameter id. The
     * other two fields need this. because their names match the parameters.
     */
    public SettingsOptionListData(int id, String m_Name, String m_Link) {
        Id = id;
        this.m_Name = m_Name;
        this.m_Link = m_Link;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getM_Name() {
        return m_Name;
    }

    public void setM_Name(String m_Name) {
        this.m_Name = m_Name;
    }

    public String getM_Link() {
        return m_Link;
    }

    public void setM_Link(String m_Link) {
        this.m_Link = m_Link;
    }
}
