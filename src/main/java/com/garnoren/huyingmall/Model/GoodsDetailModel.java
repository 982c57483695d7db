/*
 * Models a goods-detail response: a wrapper with a state string, a message string and a list of
 * DataBean records. Each DataBean describes one product with seller fields, prices, five image
 * slots, a content string and a nested list of ItemDataBean entries. Data only nests downward: the
 * wrapper holds the list and each DataBean holds its item list. Every class is plain storage with
 * getters and setters and no logic. Every DataBean field except item_data is a string, even where
 * sample values are numbers, while ItemDataBean keeps Id as an int and its two money values as
 * doubles, so the same kind of value has different types at the two levels.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

public class GoodsDetailModel {
    /**
     * data : [{"help_link":"http://hl.mall.example/taskCenter/","bonus":"0","seller_home":"http://sh.mall.example/#/home","iscollection":"2","sHeadImg":"http://cdn3.mall.example/sellers/201901/3015570095010067733927329.png","sScore":"3.8","seller":"268","Id":"44327","S_Name":"示例服装","S_Remark":"出售优质服装示例服装，真心尽所能做到用心，物流到","S_Money_XJ":"265","S_Money_YJ":"0","S_Content":" [{\"k_name\":\"\",\"k_price\":\"0\",\"k_img\":\"/titlergb/titleimg/栏目.png\",\"img_list\":[]}]","S_Img1":"http://cdn2.mall.example/products/image/20190914/635033086418218206.jpg","S_Img2":"http://cdn2.mall.example/products/image/20190914/635033086458224327.jpg","S_Img3":"http://cdn2.mall.example/products/image/20190914/635033086489237338.jpg","S_Img4":"http://cdn2.mall.example/products/image/20190914/635033086524248018.jpg","S_Img5":"http://cdn2.mall.example/products/image/20190914/635033086596350621.jpg","S_Id":"268","item_data":[{"Id":71818,"S_Img":"/titlergb/titleimg/栏目.png","S_Money_YJ":0,"S_Money_XJ":510,"S_Name":"铅笔（铅笔属性1）铅笔属性2","S_Id":"268"}]}]
     * state : 1
     * msg :
     */

    private String state;
    /**
     * state is stored as text and the sample gives it as 1, so a check on it must compare strings,
     * not ints.
     */
    private String msg;
    /**
     * Null until setData runs. getData returns the same list reference, so code that reads
     * data.get(0) needs the list to be non-null and non-empty first.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product record. The accessors for help_link, bonus and seller_home sit above the field
     * block, which Java allows because member order inside a class does not affect them.
     */
    public static class DataBean {


        public String getHelp_link() {
            return help_link;
        }

        public void setHelp_link(String help_link) {
            this.help_link = help_link;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getSeller_home() {
            return seller_home;
        }

        public void setSeller_home(String seller_home) {
            this.seller_home = seller_home;
        }

        /**
         * help_link : http://hl.mall.example/taskCenter/
         * bonus : 0
         * seller_home : http://sh.mall.example/#/home
         * iscollection : 2
         * sHeadImg : http://cdn3.mall.example/sellers/201901/3015570095010067733927329.png
         * sScore : 3.8
         * seller : 268
         * Id : 44327
         * S_Name : 示例服装
         * S_Remark : 出售优质服装示例服装，真心尽所能做到用心，物流到
         * S_Money_XJ : 265
         * S_Money_YJ : 0
         * S_Content :  [{"k_name":"","k_price":"0","k_img":"/titlergb/titleimg/栏目.png","img_list":[]}]
         * S_Img1 : http://cdn2.mall.example/products/image/20190914/635033086418218206.jpg
         * S_Img2 : http://cdn2.mall.example/products/image/20190914/635033086458224327.jpg
         * S_Img3 : http://cdn2.mall.example/products/image/20190914/635033086489237338.jpg
         * S_Img4 : http://cdn2.mall.example/products/image/20190914/635033086524248018.jpg
         * S_Img5 : http://cdn2.mall.example/products/image/20190914/635033086596350621.jpg
         * S_Id : 268
         * item_data : [{"Id":71818,"S_Img":"/titlergb/titleimg/栏目.png","S_Money_YJ":0,"S_Money_XJ":510,"S_Name":"铅笔（铅笔属性1）铅笔属性2","S_Id":"268"}]
         */

        private String help_link;
        private String bonus;
        private String seller_home;
        /**
         * A string flag whose sample value is 2. What each value means is decided by the code that
         * reads it.
         */
        private String iscollection;
        /**
         * The accessors for sHeadImg and sScore are getSHeadImg/setSHeadImg and
         * getSScore/setSScore, with the second letter raised. A name made by raising only the
         * first letter, such as getsHeadImg, does not exist here.
         */
        private String sHeadImg;
        private String sScore;
        private String seller;
        /**
         * Id is a String here but an int in ItemDataBean. In the sample the product Id is 44327
         * and the item Id is 71818, so moving an id between levels needs parsing.
         */
        private String Id;
        private String S_Name;
        private String S_Remark;
        /**
         * Both money fields are strings (sample: 265 and 0), so arithmetic needs parsing first.
         * Double.parseDouble on an empty string throws NumberFormatException.
         */
        private String S_Money_XJ;
        private String S_Money_YJ;
        /**
         * Holds a JSON array flattened into one string, as the sample shows, with keys k_name,
         * k_price, k_img and img_list. Nothing in this class parses it, so callers must decode it
         * themselves.
         */
        private String S_Content;
        /**
         * Five fixed image slots rather than a list. An unused slot stays null, so a gallery built
         * from them has to skip null or empty entries.
         */
        private String S_Img1;
        private String S_Img2;
        private String S_Img3;
        private String S_Img4;
        private String S_Img5;
        /**
         * In the sample, seller, S_Id and the item's S_Id all hold 268, while Id holds 44327.
         */
        private String S_Id;
        /**
         * Nested ItemDataBean entries, null until setItem_data runs. The sample has one entry with
         * Id 71818 and S_Money_XJ 510.
         */
        private List<ItemDataBean> item_data;

        public String getIscollection() {
            return iscollection;
        }

        public void setIscollection(String iscollection) {
            this.iscollection = iscollection;
        }

        public String getSHeadImg() {
            return sHeadImg;
        }

        public void setSHeadImg(String sHeadImg) {
            this.sHeadImg = sHeadImg;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getSScore() {
            return sScore;
        }

        public void setSScore(String sScore) {
            this.sScore = sScore;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getS_Name() {
            return S_Name;
        }

        public void setS_Name(String S_Name) {
            this.S_Name = S_Name;
        }

        public String getS_Remark() {
            return S_Remark;
        }

        public void setS_Remark(String S_Remark) {
            this.S_Remark = S_Remark;
        }

        public String getS_Money_XJ() {
            return S_Money_XJ;
        }

        public void setS_Money_XJ(String S_Money_XJ) {
            this.S_Money_XJ = S_Money_XJ;
        }

        public String getS_Money_YJ() {
            return S_Money_YJ;
        }

        public void setS_Money_YJ(String S_Money_YJ) {
            this.S_Money_YJ = S_Money_YJ;
        }

        public String getS_Content() {
            return S_Content;
        }

        public void setS_Content(String S_Content) {
            this.S_Content = S_Content;
        }

        public String getS_Img1() {
            return S_Img1;
        }

        public void setS_Img1(String S_Img1) {
            this.S_Img1 = S_Img1;
        }

        public String getS_Img2() {
            return S_Img2;
        }

        public void setS_Img2(String S_Img2) {
            this.S_Img2 = S_Img2;
        }

        public String getS_Img3() {
            return S_Img3;
        }

        public void setS_Img3(String S_Img3) {
            this.S_Img3 = S_Img3;
        }

        public String getS_Img4() {
            return S_Img4;
        }

        public void setS_Img4(String S_Img4) {
            this.S_Img4 = S_Img4;
        }

        public String getS_Img5() {
            return S_Img5;
        }

        public void setS_Img5(String S_Img5) {
            this.S_Img5 = S_Img5;
        }

        public String getS_Id() {
            return S_Id;
        }

        public void setS_Id(String S_Id) {
            this.S_Id = S_Id;
        }

        public List<ItemDataBean> getItem_data() {
            return item_data;
        }

        public void setItem_data(List<ItemDataBean> item_data) {
            this.item_data = item_data;
        }

        /**
         * A single entry of item_data. It is static, so it can be created without an outer
         * DataBean instance.
         */
        public static class ItemDataBean {
            /**
             * Id : 71818
             * S_Img : /titlergb/titleimg/栏目.png
             * S_Money_YJ : 0.0
             * S_Money_XJ : 510.0
             * S_Name : 铅笔（铅笔属性1）铅笔属性2
             * S_Id : 268
             */

            private int Id;
            private String S_Img;
            /**
             * Unlike the string prices in DataBean, these are doubles. The sample's 510 reads back
             * as 510.0, as the comment above shows, and an unset value is 0.0 rather than null.
             */
            private double S_Money_YJ;
            private double S_Money_XJ;
            private String S_Name;
            /**
             * S_Id stays a String even though Id in the same class is an int.
             */
            private String S_Id;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getS_Img() {
                return S_Img;
            }

            public void setS_Img(String S_Img) {
                this.S_Img = S_Img;
            }

            public double getS_Money_YJ() {
                return S_Money_YJ;
            }

            public void setS_Money_YJ(double S_Money_YJ) {
                this.S_Money_YJ = S_Money_YJ;
            }

            public double getS_Money_XJ() {
                return S_Money_XJ;
            }

            public void setS_Money_XJ(double S_Money_XJ) {
                this.S_Money_XJ = S_Money_XJ;
            }

            public String getS_Name() {
                return S_Name;
            }

            public void setS_Name(String S_Name) {
                this.S_Name = S_Name;
            }

            public String getS_Id() {
                return S_Id;
            }

            public void setS_Id(String S_Id) {
                this.S_Id = S_Id;
            }
        }
    }
}
