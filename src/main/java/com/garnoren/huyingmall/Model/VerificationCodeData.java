/*
 * Holds a code string and a type string as a pair. They are set by the two-argument constructor or
 * by the setters.
 */
package com.garnoren.huyingmall.Model;

/**
 * 验证码
 */

public class VerificationCodeData {
    private String C_code;
    private String C_type;

    public VerificationCodeData(){
    }

    /**
     * Both arguments are String, so the code must come first and the type second. The compiler
     * does not catch a swap.
     */
    public VerificationCodeData(String c_code, String c_type) {
        C_code = c_code;
        C_type = c_type;
    }

    public String getC_code() {
        return C_code;
    }

    public void setC_code(String c_code) {
        C_code = c_code;
    }

    public String getC_type() {
        return C_type;
    }

    public void setC_type(String c_type) {
        C_type = c_type;
    }
}
