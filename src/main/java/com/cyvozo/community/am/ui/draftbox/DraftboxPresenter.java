/*
 * Keeps the draft box's list of answers and moves it between the draft use case and the view. Call
 * order matters: initUsecase and setView must run before initData or deleteAnswer, since both
 * dereference the use case and the view. Each load replaces the list's contents in place, so the
 * view always receives this same list instance.
 */
package com.cyvozo.community.am.ui.draftbox;

import android.app.Activity;
import android.content.Intent;

import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.model.domain.DraftboxUsecase;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.utils.UsecaseHelper;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

public class DraftboxPresenter implements DraftboxContract.Presenter {

    private DraftboxContract.View view;
    private List<CommunityAnswer> data = new LinkedList<>();

    private DraftboxUsecase draftboxUsecase;

    @Override
    public void initUsecase(Activity context) {
        draftboxUsecase = new DraftboxUsecase();
    }

    @Override
    public void initData(boolean pullToRefresh) {
        // Fails fast with IllegalArgumentException when setView has not been called yet.
        if (view == null) {
            throw new IllegalArgumentException("view not init");
        }
        draftboxUsecase.queryAnswers(new Consumer<List<CommunityAnswer>>() {
            @Override
            public void accept(List<CommunityAnswer> list) throws Exception {
                data.clear();
                data.addAll(list);
                view.show(data);
            }
        });

    }

    @Override
    public void setView(CoreContract.CoreView view) {
        this.view = ((DraftboxContract.View) view);
    }

    @Override
    public void setIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        UsecaseHelper.clean(draftboxUsecase);
    }

    @Override
    public CommunityAnswer onItemClick(int position) {
        return data.get(position);
    }

    public void deleteAnswer(int position) {
        // The draft is read before it is removed; removing first would delete the following draft
        // from storage, or throw at the last index.
        draftboxUsecase.deleteAnswer(data.get(position));
        data.remove(position);
        view.notifyDataChange(data);
    }
}
