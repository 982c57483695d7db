/*
 * Models a live-room list response: a wrapper with state, msg and total strings and a list of
 * DataBean rooms. Each room carries an id, two int viewer counters, two stream address strings, a
 * title, a cover image, the host's name and image, a group id string and an int rUser_zan. Values
 * only move through setters and getters; there is no logic. The room record has the same field set
 * as LiveListData, but it is a static nested class, is not Serializable, and its accessor names
 * mix two capitalisation styles.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class HomeliveDataModel {
    /**
     * data : [{"rUserId":"","rId":"134","rUser_now":1,"rUser_sum":0,"rPlayUrl":"rtmp://push.live.example/live/134?txSecret=<secret>&txTime=5DA46820","rTitle":"主播特惠！！赶快进来！！主播好美！！","rHeadimg":"http://cdn3.mall.example/slide/201904/6215561663287020823101.jpg","rSendUrl":"http://play.live.example/live/134.m3u8","rUserName":"示例用户","rUserHeadImg":"http://cdn3.mall.example/users/3015570114659704904514.jpg"}]
     * state : 1
     * msg :
     * total : 1
     */

    private String state;
    private String msg;
    /**
     * total is a string (sample value 1). Nothing here ties it to data.size(), so the two can
     * differ.
     */
    private String total;
    /**
     * Null until setData runs; getData returns the list itself.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * rUserId :
         * rId : 134
         * rUser_now : 1
         * rUser_sum : 0
         * rPlayUrl : rtmp://push.live.example/live/134?txSecret=<secret>&txTime=5DA46820
         * rTitle : 主播特惠！！赶快进来！！主播好美！！
         * rHeadimg : http://cdn3.mall.example/slide/201904/6215561663287020823101.jpg
         * rSendUrl : http://play.live.example/live/134.m3u8
         * rUserName : 示例用户
         * rUserHeadImg : http://cdn3.mall.example/users/3015570114659704904514.jpg
         */

        private String rUserId;
        /**
         * rId is a string (sample 134), while the viewer counters below are ints.
         */
        private String rId;
        /**
         * The sample gives 1 and 0 for these counters. Unset ints stay 0, so 0 cannot tell a
         * missing count from a real zero.
         */
        private int rUser_now;
        private int rUser_sum;
        /**
         * Two separate stream address strings are kept. In the sample they use different protocols
         * and formats, so one cannot be derived from the other.
         */
        private String rPlayUrl;
        private String rTitle;
        private String rHeadimg;
        private String rSendUrl;
        private String rUserName;
        /**
         * Not among the sample keys above and 0 when unset. Its accessors, like those of rUserId,
         * are getrUser_zan/setrUser_zan with a lowercase r.
         */
        private int rUser_zan;

        /**
         * rIMGroupID : 1589945196220504
         */

        private String rIMGroupID;
        private String rUserHeadImg;

        /**
         * getrUserId and getrUser_zan keep a lowercase r, while the other accessors use getR...,
         * such as getRId. Code that calls them by name must use each exact spelling.
         */
        public String getrUserId() {
            return rUserId;
        }

        public void setrUserId(String rUserId) {
            this.rUserId = rUserId;
        }

        public int getrUser_zan() {
            return rUser_zan;
        }

        public void setrUser_zan(int rUser_zan) {
            this.rUser_zan = rUser_zan;
        }

        public String getRId() {
            return rId;
        }

        public void setRId(String rId) {
            this.rId = rId;
        }

        public int getRUser_now() {
            return rUser_now;
        }

        public void setRUser_now(int rUser_now) {
            this.rUser_now = rUser_now;
        }

        public int getRUser_sum() {
            return rUser_sum;
        }

        public void setRUser_sum(int rUser_sum) {
            this.rUser_sum = rUser_sum;
        }

        public String getRPlayUrl() {
            return rPlayUrl;
        }

        public void setRPlayUrl(String rPlayUrl) {
            this.rPlayUrl = rPlayUrl;
        }

        public String getRTitle() {
            return rTitle;
        }

        public void setRTitle(String rTitle) {
            this.rTitle = rTitle;
        }

        public String getRHeadimg() {
            return rHeadimg;
        }

        public void setRHeadimg(String rHeadimg) {
            this.rHeadimg = rHeadimg;
        }

        public String getRSendUrl() {
            return rSendUrl;
        }

        public void setRSendUrl(String rSendUrl) {
            this.rSendUrl = rSendUrl;
        }

        public String getRUserName() {
            return rUserName;
        }

        public void setRUserName(String rUserName) {
            this.rUserName = rUserName;
        }

        public String getRUserHeadImg() {
            return rUserHeadImg;
        }

        public void setRUserHeadImg(String rUserHeadImg) {
            this.rUserHeadImg = rUserHeadImg;
        }

        public String getRIMGroupID() {
            return rIMGroupID;
        }

        public void setRIMGroupID(String rIMGroupID) {
            this.rIMGroupID = rIMGroupID;
        }
    }
}
