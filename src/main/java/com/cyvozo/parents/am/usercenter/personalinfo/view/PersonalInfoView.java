/*
 * Declares the callbacks a personal-info screen gets after saving job or education data, for
 * showing option lists and for a progress indicator.
 */
package com.cyvozo.parents.am.usercenter.personalinfo.view;

import java.util.ArrayList;

public interface PersonalInfoView {
    void saveJobSuccess();

    void saveEducationSuccess();

    void showJobs(ArrayList<String> jobs);

    void showEducations(ArrayList<String> educations);

    void showProgress(String content);

    void hideProgress();
}
