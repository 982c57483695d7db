/*
 * Holds one live room as a Serializable object with the same twelve fields as
 * HomeliveDataModel.DataBean. It keeps string ids, title, stream addresses, images and names, plus
 * int counters rUser_now, rUser_sum and rUser_zan. Values go in through the twelve-argument
 * constructor or the setters and come back unchanged through getters whose names all keep a
 * lowercase r.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field changes it, and instances serialized before such a change then fail to read back.
 */
public class LiveListData implements Serializable {
    /**
     * rId :
     * rUser_now : 0
     * rUser_sum : 0
     * rPlayUrl : string
     * rTitle : string
     * rHeadimg : string
     * rSendUrl : string
     * rUserName :
     * rUserHeadImg : string
     */

    private String rId;
    private int rUser_now;
    private int rUser_sum;
    private String rPlayUrl;
    private String rTitle;
    private String rHeadimg;
    private String rSendUrl;
    private String rUserName;
    private String rUserHeadImg;
    /**
     * rIMGroupID : string
     */

    private String rIMGroupID;
    private int rUser_zan;

    /**
     * Of the twelve arguments, only positions 2, 3 and 11 are ints and rUserId comes last. The
     * string arguments can be swapped without a compile error.
     */
    public LiveListData(String rId, int rUser_now, int rUser_sum, String rPlayUrl, String rTitle, String rHeadimg, String rSendUrl, String rUserName, String rUserHeadImg, String rIMGroupID, int rUser_zan, String rUserId) {
        this.rId = rId;
        this.rUser_now = rUser_now;
        this.rUser_sum = rUser_sum;
        this.rPlayUrl = rPlayUrl;
        this.rTitle = rTitle;
        this.rHeadimg = rHeadimg;
        this.rSendUrl = rSendUrl;
        this.rUserName = rUserName;
        this.rUserHeadImg = rUserHeadImg;
        this.rIMGroupID = rIMGroupID;
        this.rUser_zan = rUser_zan;
        this.rUserId = rUserId;
    }

    /**
     * Leaves every string null and every counter 0 until the setters run.
     */
    public LiveListData() {
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public int getrUser_now() {
        return rUser_now;
    }

    public void setrUser_now(int rUser_now) {
        this.rUser_now = rUser_now;
    }

    public int getrUser_sum() {
        return rUser_sum;
    }

    public void setrUser_sum(int rUser_sum) {
        this.rUser_sum = rUser_sum;
    }

    public String getrPlayUrl() {
        return rPlayUrl;
    }

    public void setrPlayUrl(String rPlayUrl) {
        this.rPlayUrl = rPlayUrl;
    }

    public String getrTitle() {
        return rTitle;
    }

    public void setrTitle(String rTitle) {
        this.rTitle = rTitle;
    }

    public String getrHeadimg() {
        return rHeadimg;
    }

    public void setrHeadimg(String rHeadimg) {
        this.rHeadimg = rHeadimg;
    }

    public String getrSendUrl() {
        return rSendUrl;
    }

    public void setrSendUrl(String rSendUrl) {
        this.rSendUrl = rSendUrl;
    }

    public String getrUserName() {
        return rUserName;
    }

    public void setrUserName(String rUserName) {
        this.rUserName = rUserName;
    }

    public String getrUserHeadImg() {
        return rUserHeadImg;
    }

    public void setrUserHeadImg(String rUserHeadImg) {
        this.rUserHeadImg = rUserHeadImg;
    }

    public String getrIMGroupID() {
        return rIMGroupID;
    }

    public void setrIMGroupID(String rIMGroupID) {
        this.rIMGroupID = rIMGroupID;
    }

    public int getrUser_zan() {
        return rUser_zan;
    }

    public void setrUser_zan(int rUser_zan) {
        this.rUser_zan = rUser_zan;
    }

    public String getrUserId() {
        return rUserId;
    }

    public void setrUserId(String rUserId) {
        this.rUserId = rUserId;
    }

    /**
     * Declared after all accessors, absent from the sample key list above, and set last by the
     * full constructor.
     */
    private String rUserId;
}
