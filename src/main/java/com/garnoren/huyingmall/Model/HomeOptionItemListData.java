/*
 * One icon entry with a title, a picture address and a link, all plain text that stays null when
 * its key is absent.
 */
package com.garnoren.huyingmall.Model;

/**
 * 首页图标 (index_icon). HomeIcon.DataBean reads the same answer.
 */
public class HomeOptionItemListData {
    private String title;
    private String imgsrc;
    /**
     * The link is kept as raw text. Any interpretation of it happens in the code that reads it.
     */
    private String link;

    public HomeOptionItemListData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
