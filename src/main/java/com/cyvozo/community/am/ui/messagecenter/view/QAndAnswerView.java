/*
 * A Mosby LCE view that shows a list of message entries and is told whether marking one as read
 * worked.
 */
package com.cyvozo.community.am.ui.messagecenter.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.messagecenter.model.QAndAnswerModel;

import java.util.ArrayList;

public interface QAndAnswerView extends MvpLceView<ArrayList<QAndAnswerModel>> {

    void onReadSuccess();

    void onReadFail();


}
