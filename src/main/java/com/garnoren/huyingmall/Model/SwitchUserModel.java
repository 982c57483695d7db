/*
 * One saved account: its id, its head image and the token that signs it back in.
 * AppUtils.saveSwitchUserRecord writes a list of these with fastjson and removes duplicate ids.
 */
package com.garnoren.huyingmall.Model;

/**
 * A saved account for switching, kept as a JSON array under the preference "UserAccount".
 */
public class SwitchUserModel {
    /**
     * Matched with equals when saving, so ids that differ only in case count as different
     * accounts.
     */
    private String id;
    private String img;
    private String user_token;

    public SwitchUserModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
