/*
 * Mosby load-content-error view contract for setting a nickname, with NickNameResponse as its
 * content.
 */
package com.cyvozo.community.am.ui.community.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.ui.community.model.NickNameResponse;

public interface SetNickNameView extends MvpLceView<NickNameResponse> {

}
