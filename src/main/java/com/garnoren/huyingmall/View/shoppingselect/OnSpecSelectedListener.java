/*
 * The callback fires on a tap that changes a group's selection, never for the initial default.
 */
package com.garnoren.huyingmall.View.shoppingselect;

/**
 * A label chosen in a ShoppingSelectView: type is the spec group's name (S_Guige_Classify), value
 * the chosen label (S_Guige_Label).
 */
public interface OnSpecSelectedListener {
    void onSelected(String type, String value);
}
