/*
 * Holds one province parsed from a region file, with its cities nested as CBean objects and each
 * city's areas as plain strings. Callers walk province, then city, then area by list index.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 省份 in pca.json: n is the province name, c its cities.
 */
public class CityListModel {
    private String n;
    /**
     * This field stays null when the JSON has no c key. getC returns this same list object, so a
     * caller's changes to it show up here.
     */
    private List<CBean> c;

    public CityListModel() {
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    /**
     * 城市: n is the city name, a its areas.
     */
    public static class CBean {
        private String n;
        /**
         * Area names are plain strings with no ids, so an area is told apart only by its text and
         * its position in the list.
         */
        private List<String> a;

        public CBean() {
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public List<String> getA() {
            return a;
        }

        public void setA(List<String> a) {
            this.a = a;
        }
    }
}
