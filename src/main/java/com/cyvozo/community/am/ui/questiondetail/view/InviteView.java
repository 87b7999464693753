/*
 * Declares the list view contract for invite candidates, plus callbacks that report whether an
 * invitation succeeded or failed.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;

import java.util.ArrayList;

public interface InviteView extends MvpLceView<ArrayList<InviteModel>> {

    void onInviteSuccess();
    void onInviteFail();
}
