/*
 * Loading, content and error view contract, extended with a completion callback that says whether
 * the request was a refresh.
 */
package com.cyvozo.community.am.ui.answerdetail.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface CommonMvpView<M> extends MvpLceView<M> {

    //请求执行完了
    void requestCompleted(boolean isRefresh);
}
