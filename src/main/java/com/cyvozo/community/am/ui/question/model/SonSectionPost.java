/*
 * Carries the city and province sent when requesting sub-sections, with a toString that prints
 * both fields.
 */
package com.cyvozo.community.am.ui.question.model;

/**
 * @package :com.cyvozo.community.am.ui.question.model
 * @Description: 子版块post请求的入参
 */
public class SonSectionPost {
    public String city;//城市
    public String prov;//省份

    @Override
    public String toString() {
        return "SonSectionPost{" +
                "city='" + city + '\'' +
                ", prov='" + prov + '\'' +
                '}';
    }
}
