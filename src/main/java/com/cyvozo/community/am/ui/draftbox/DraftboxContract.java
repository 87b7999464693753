/*
 * Declares the draft box's presenter and view roles: the presenter hands back the draft at a
 * tapped list position, and the view shows lists and forwards delete requests.
 */
package com.cyvozo.community.am.ui.draftbox;

import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;

import java.util.List;

/**
 * 社群问答 草稿盒功能相关
 */

public interface DraftboxContract {
    interface Presenter extends CoreContract.CorePresenter {
        /**
         * 列表数据 点击回调
         */
        CommunityAnswer onItemClick(int position);
    }

    interface View extends CoreContract.CoreView {
        void show(List<CommunityAnswer> list);
        void deleteAnswer(int position);
        void notifyDataChange(List<CommunityAnswer> list);
    }
}
