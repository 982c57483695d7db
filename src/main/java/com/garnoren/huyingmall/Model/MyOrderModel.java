/*
 * Holds an order-list reply in three layers. The top level has a state string, a message and a
 * list of orders. Each order has its totals, time, state and a list of line items. Each line item
 * has a goods name, id, image, count, size and two amounts. Values are reached by calling getData
 * and then each DataBean's getItem_data. Every field starts at its Java default (null, 0 or 0.0)
 * until a setter fills it.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 我的订单列表的model
 */

public class MyOrderModel {
    private String state;
    private String msg;
    /**
     * Stays null until setData runs. getData hands back this same list object, so changes made
     * through it show in the model.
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
     * One order. Its money, time and state values are all kept as strings, unlike the numeric
     * amounts on each line item.
     */
    public static class DataBean {
        private String o_Id;//订单ID
        private String order_info;//订单编号
        private String o_sellerName;
        private String o_AllMoney;
        private String o_PayMoney;
        private String o_AddTime;
        private String o_State;
        /**
         * Line items of this order. The field is null until setItem_data is called, and the getter
         * returns the stored reference itself.
         */
        private List<ItemDataBean> item_data;

        public String getO_Id() {
            return o_Id;
        }

        public void setO_Id(String o_Id) {
            this.o_Id = o_Id;
        }

        public String getOrder_info() {
            return order_info;
        }

        public void setOrder_info(String order_info) {
            this.order_info = order_info;
        }

        public String getO_sellerName() {
            return o_sellerName;
        }

        public void setO_sellerName(String o_sellerName) {
            this.o_sellerName = o_sellerName;
        }

        public String getO_AllMoney() {
            return o_AllMoney;
        }

        public void setO_AllMoney(String o_AllMoney) {
            this.o_AllMoney = o_AllMoney;
        }

        public String getO_PayMoney() {
            return o_PayMoney;
        }

        public void setO_PayMoney(String o_PayMoney) {
            this.o_PayMoney = o_PayMoney;
        }

        public String getO_AddTime() {
            return o_AddTime;
        }

        public void setO_AddTime(String o_AddTime) {
            this.o_AddTime = o_AddTime;
        }

        public String getO_State() {
            return o_State;
        }

        public void setO_State(String o_State) {
            this.o_State = o_State;
        }

        public List<ItemDataBean> getItem_data() {
            return item_data;
        }

        public void setItem_data(List<ItemDataBean> item_data) {
            this.item_data = item_data;
        }

        /**
         * One goods entry inside an order. o_Num is an int count, o_Money and o_PayMoney are
         * doubles, and all other fields are strings.
         */
        public static class ItemDataBean {
            private String o_SName;
            private String s_Id;
            private String o_SImg;
            /**
             * An int that starts at 0, so an unset count and a real zero look the same.
             */
            private int o_Num;
            private String o_Size;
            private double o_Money;
            /**
             * Shares its name with the order-level o_PayMoney, but here it is a double while the
             * order-level field is a String. Code moving values between them must convert.
             */
            private double o_PayMoney;

            /**
             * Accessors here are not in field-declaration order; each still reads or writes only
             * the field named in its own name.
             */
            public int getO_Num() {
                return o_Num;
            }

            public void setO_Num(int o_Num) {
                this.o_Num = o_Num;
            }

            public String getO_Size() {
                return o_Size;
            }

            public void setO_Size(String o_Size) {
                this.o_Size = o_Size;
            }

            public double getO_Money() {
                return o_Money;
            }

            public void setO_Money(double o_Money) {
                this.o_Money = o_Money;
            }

            public double getO_PayMoney() {
                return o_PayMoney;
            }

            public void setO_PayMoney(double o_PayMoney) {
                this.o_PayMoney = o_PayMoney;
            }

            public String getO_SName() {
                return o_SName;
            }

            public void setO_SName(String o_SName) {
                this.o_SName = o_SName;
            }

            public String getO_SImg() {
                return o_SImg;
            }

            public void setO_SImg(String o_SImg) {
                this.o_SImg = o_SImg;
            }

            public String getS_Id() {
                return s_Id;
            }

            public void setS_Id(String s_Id) {
                this.s_Id = s_Id;
            }
        }
    }
}
