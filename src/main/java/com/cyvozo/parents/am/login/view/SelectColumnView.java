package com.cyvozo.parents.am.login.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.login.model.SelectColumnModel;

import java.util.ArrayList;

/**
 * Loads and shows a list of SelectColumnModel, or an error, through Mosby's load-content-error
 * contract.
 */
public interface SelectColumnView extends MvpLceView<ArrayList<SelectColumnModel>> {
    /**
     * Called when the selected sections were followed successfully.
     */
    void followSectionsSuccess();


}
