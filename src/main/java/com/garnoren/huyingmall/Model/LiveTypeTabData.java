/*
 * Holds one live-type tab: an int Id, a type string L_type and an icon string L_icon, stored as
 * given by the three-argument constructor or the setters.
 */
package com.garnoren.huyingmall.Model;

public class LiveTypeTabData {
    public LiveTypeTabData(int id, String l_type, String l_icon) {
        Id = id;
        L_type = l_type;
        L_icon = l_icon;
    }

    public LiveTypeTabData() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getL_type() {
        return L_type;
    }

    public void setL_type(String l_type) {
        L_type = l_type;
    }

    public String getL_icon() {
        return L_icon;
    }

    public void setL_icon(String l_icon) {
        L_icon = l_icon;
    }

    /**
     * The fields come after the accessors, which Java allows. Id stays 0 without a constructor
     * argument or a setter call.
     */
    private int Id;
    private String L_type;
    private String L_icon;

}
