/*
 * Wraps a single int a_status, set by the constructor or the setter and 0 with the no-argument
 * constructor. Callers decide what each value means.
 */
package com.garnoren.huyingmall.Model;

public class LiveShowOrHiddenData {
    /**
     * a_status : 0
     */

    private int a_status;

    public LiveShowOrHiddenData(int a_status) {
        this.a_status = a_status;
    }

    public LiveShowOrHiddenData() {
    }

    public int getA_status() {
        return a_status;
    }

    public void setA_status(int a_status) {
        this.a_status = a_status;
    }
}
