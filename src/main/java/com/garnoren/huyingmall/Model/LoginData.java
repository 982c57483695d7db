/*
 * Holds a signed-in user's name, id, token, User_IMsig, superior and head image, all as strings.
 * It implements Serializable so a whole instance can pass through Java serialization. Values come
 * from the six-argument constructor or the setters.
 */
package com.garnoren.huyingmall.Model;

import java.io.Serializable;

public class LoginData implements Serializable {
    public String getUser_HeadImg() {
        return User_HeadImg;
    }

    public void setUser_HeadImg(String user_HeadImg) {
        User_HeadImg = user_HeadImg;
    }

    private String User_HeadImg;

    public String getUser_Superior() {
        return User_Superior;
    }

    public void setUser_Superior(String user_Superior) {
        User_Superior = user_Superior;
    }

    private String User_Superior;

    public LoginData() {
    }

    /**
     * Arguments run name, id, token, User_IMsig, superior, head image. All six are Strings, so a
     * swapped pair compiles without warning.
     */
    public LoginData(String user_Name, String user_Id, String user_Token, String user_IMsig, String user_Superior, String user_HeadImg) {
        User_Name = user_Name;
        User_Id = user_Id;
        User_Token = user_Token;
        User_IMsig = user_IMsig;
        User_Superior = user_Superior;
        User_HeadImg = user_HeadImg;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getUser_Token() {
        return User_Token;
    }

    public void setUser_Token(String user_Token) {
        User_Token = user_Token;
    }

    public String getUser_IMsig() {
        return User_IMsig;
    }

    public void setUser_IMsig(String user_IMsig) {
        User_IMsig = user_IMsig;
    }

    /**
     * No serialVersionUID is declared, so the computed one changes when fields are added or
     * removed. Previously serialized instances then fail to read back.
     */
    private String User_Name;
    private String User_Id;
    private String User_Token;
    private String User_IMsig;
}
