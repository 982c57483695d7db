/*
 * Groups five int edition counters for index and user sections with two link strings and a start
 * image string. The class only stores them; any comparison of editions happens in its callers.
 * Values arrive through the seven-argument constructor or the setters, and getters return them
 * unchanged.
 */
package com.garnoren.huyingmall.Model;

public class ContentVersionsListData {
    /**
     * Index_Icon_Edition : 0
     * Index_Plate_Edition : 0
     * Index_Banner_Edition : 0
     * User_Icon_Edition : 0
     * User_Order_Edition : 0
     * Notice_Link : string
     * Member_Link : string
     */

    private int Index_Icon_Edition;
    private int Index_Plate_Edition;
    private int Index_Banner_Edition;
    private int User_Icon_Edition;
    private int User_Order_Edition;
    private String Notice_Link;
    private String Member_Link;
    /**
     * Unlike the other fields, start_img is neither among the sample keys above nor a constructor
     * argument. It can only be filled through setStart_img and is null otherwise.
     */
    private String start_img;

    /**
     * The five edition ints come first, then the notice link and the member link. Two adjacent int
     * arguments swapped would still compile, so keep positions in line with the field list.
     */
    public ContentVersionsListData(int index_Icon_Edition, int index_Plate_Edition, int index_Banner_Edition, int user_Icon_Edition, int user_Order_Edition, String notice_Link, String member_Link) {
        Index_Icon_Edition = index_Icon_Edition;
        Index_Plate_Edition = index_Plate_Edition;
        Index_Banner_Edition = index_Banner_Edition;
        User_Icon_Edition = user_Icon_Edition;
        User_Order_Edition = user_Order_Edition;
        Notice_Link = notice_Link;
        Member_Link = member_Link;
    }

    /**
     * With this constructor every edition starts at 0 and every string at null until the setters
     * run.
     */
    public ContentVersionsListData() {
    }

    public int getIndex_Icon_Edition() {
        return Index_Icon_Edition;
    }

    /**
     * The parameter has the field's exact name, so only the this. prefix makes the assignment
     * reach the field; without it the parameter would be assigned to itself.
     */
    public void setIndex_Icon_Edition(int Index_Icon_Edition) {
        this.Index_Icon_Edition = Index_Icon_Edition;
    }

    public int getIndex_Plate_Edition() {
        return Index_Plate_Edition;
    }

    public void setIndex_Plate_Edition(int Index_Plate_Edition) {
        this.Index_Plate_Edition = Index_Plate_Edition;
    }

    public int getIndex_Banner_Edition() {
        return Index_Banner_Edition;
    }

    public void setIndex_Banner_Edition(int Index_Banner_Edition) {
        this.Index_Banner_Edition = Index_Banner_Edition;
    }

    public int getUser_Icon_Edition() {
        return User_Icon_Edition;
    }

    public void setUser_Icon_Edition(int User_Icon_Edition) {
        this.User_Icon_Edition = User_Icon_Edition;
    }

    public int getUser_Order_Edition() {
        return User_Order_Edition;
    }

    public void setUser_Order_Edition(int User_Order_Edition) {
        this.User_Order_Edition = User_Order_Edition;
    }

    public String getNotice_Link() {
        return Notice_Link;
    }

    public void setNotice_Link(String Notice_Link) {
        this.Notice_Link = Notice_Link;
    }

    public String getMember_Link() {
        return Member_Link;
    }

    public void setMember_Link(String Member_Link) {
        this.Member_Link = Member_Link;
    }

    public String getStart_img() {
        return start_img;
    }

    public void setStart_img(String start_img) {
        this.start_img = start_img;
    }
}
