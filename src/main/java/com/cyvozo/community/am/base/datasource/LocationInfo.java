/*
 * A serializable holder for four strings, the province and city of a child and of a parent, with
 * plain getters and setters and a toString that prints all four.
 */
package com.cyvozo.community.am.base.datasource;

import java.io.Serializable;

/**
 * Unset fields stay null.
 */
public class LocationInfo implements Serializable {
    private String childProvince;
    private String childCity;
    private String parentProvince;
    private String parentCity;

    public String getChildProvince() {
        return childProvince;
    }

    public void setChildProvince(String childProvince) {
        this.childProvince = childProvince;
    }

    public String getChildCity() {
        return childCity;
    }

    public void setChildCity(String childCity) {
        this.childCity = childCity;
    }

    public String getParentProvince() {
        return parentProvince;
    }

    public void setParentProvince(String parentProvince) {
        this.parentProvince = parentProvince;
    }

    public String getParentCity() {
        return parentCity;
    }

    public void setParentCity(String parentCity) {
        this.parentCity = parentCity;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null inside the quotes, e.g. childCity='null'.
        return "LocationInfo{" +
                "childProvince='" + childProvince + '\'' +
                ", childCity='" + childCity + '\'' +
                ", parentProvince='" + parentProvince + '\'' +
                ", parentCity='" + parentCity + '\'' +
                '}';
    }
}
