/*
 * Read-only holder for the city and province names returned by the area update request.
 */
package com.cyvozo.community.am.ui.citysetting.model;

public class CitySettingModel {

    /**
     * city : 广州市
     * prov : 广东省
     */

    private String city;
    private String prov;

    public String getCity() {
        return city;
    }

    public String getProv() {
        return prov;
    }
}
