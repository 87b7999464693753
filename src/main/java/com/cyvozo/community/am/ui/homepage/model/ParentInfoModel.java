/*
 * Holds three strings, name, education and job, read through getters only, with no paging or
 * nested data.
 */
package com.cyvozo.community.am.ui.homepage.model;

import java.io.Serializable;

public class ParentInfoModel implements Serializable {

    private String name;
    private String education;
    private String job;

    public String getEducation() {
        return education;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }
}
