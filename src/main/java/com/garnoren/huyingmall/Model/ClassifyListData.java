/*
 * Carries one classification entry: a type name string, an int Id and a banner string, each read
 * and written through plain accessors.
 */
package com.garnoren.huyingmall.Model;

public class ClassifyListData {
    private String S_TypeName;
    private int Id;

    public ClassifyListData() {
    }

    /**
     * S_Banner is declared at the end of the class but is still assigned here. With the
     * no-argument constructor, Id stays 0 and both strings stay null.
     */
    public ClassifyListData(String s_TypeName, int id, String s_Banner) {
        S_TypeName = s_TypeName;
        Id = id;
        S_Banner = s_Banner;
    }

    public String getS_TypeName() {
        return S_TypeName;
    }

    public void setS_TypeName(String s_TypeName) {
        S_TypeName = s_TypeName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getS_Banner() {
        return S_Banner;
    }

    public void setS_Banner(String s_Banner) {
        S_Banner = s_Banner;
    }

    private String S_Banner;

}
