/*
 * A mutable pair of strings with an empty constructor and a two-value constructor. Either field
 * may be null: the empty constructor leaves both unset, and no setter checks its input.
 */
package com.cyvozo.community.am.ui.leftmenu.model;

/**
 * 省与城市，也用作按地区查询栏目、更新用户地区的请求体
 */
public class CityAndProvince {

    private String prov;
    private String city;

    public CityAndProvince() {
    }

    public CityAndProvince(String prov, String city) {
        this.prov = prov;
        this.city = city;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
