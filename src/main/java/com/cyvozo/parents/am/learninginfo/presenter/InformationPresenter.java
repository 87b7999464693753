/*
 * Presenter bound to an InformationCenterView through BasePresenter, holding a list of
 * InformationModel items.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import com.cyvozo.parents.am.learninginfo.model.InformationModel;
import com.cyvozo.parents.am.learninginfo.view.InformationCenterView;
import com.zenvevio.lib.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class InformationPresenter extends BasePresenter<InformationCenterView> {

    /**
     * Created empty when the presenter is constructed, so it is never null.
     */
    private List<InformationModel> informationModelList = new ArrayList<>();

    public InformationPresenter() {

    }

}
