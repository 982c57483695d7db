/*
 * Holds one app update record, two ints and two strings, with a no-argument constructor, an
 * all-fields constructor, and a getter and setter per field. No method checks or changes a value.
 */
package com.garnoren.huyingmall.Model;

public class AppUpdateData {
    /**
     * a_force : 0
     * app_edition : 0
     * a_link : string
     * a_remark : string
     */

    private int app_edition;
    private String a_remark;
    private String a_link;
    private int a_force;

    public AppUpdateData() {
    }

    /**
     * Arguments come in field order: edition, remark, link, force. That is not the order of the
     * sample keys above, so positional callers must follow this signature.
     */
    public AppUpdateData(int app_edition,String a_remark, String a_link, int a_force) {
        this.app_edition = app_edition;
        this.a_remark = a_remark;
        this.a_link = a_link;
        this.a_force = a_force;
    }

    public int getApp_edition() {
        return app_edition;
    }

    public void setApp_edition(int app_edition) {
        this.app_edition = app_edition;
    }

    public String getA_remark() {
        return a_remark;
    }

    public void setA_remark(String a_remark) {
        this.a_remark = a_remark;
    }

    public String getA_link() {
        return a_link;
    }

    public void setA_link(String a_link) {
        this.a_link = a_link;
    }

    public int getA_force() {
        return a_force;
    }

    public void setA_force(int a_force) {
        this.a_force = a_force;
    }




}
