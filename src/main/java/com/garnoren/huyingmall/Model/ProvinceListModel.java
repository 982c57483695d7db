/*
 * Wraps a single list of CityListModel entries held in field p. The list is set through the
 * one-argument constructor or setP.
 */
package com.garnoren.huyingmall.Model;

import java.util.List;

/**
 * 省份列表model
 */

public class ProvinceListModel {
    private List<CityListModel> p;

    /**
     * p stays null here until setP is called.
     */
    public ProvinceListModel() {
    }

    public ProvinceListModel(List<CityListModel> p) {
        this.p = p;
    }

    /**
     * Returns the stored list reference itself, so edits to it change this model.
     */
    public List<CityListModel> getP() {
        return p;
    }

    public void setP(List<CityListModel> p) {
        this.p = p;
    }
}
