/*
 * Shows the saved drafts in a list with an empty placeholder, and lets the user open or delete
 * each one. On every resume it asks the host activity's presenter to reload, so edits made in the
 * post screen appear on return; the presenter answers through the activity, which calls show. A
 * tap opens the draft in the answer post screen, and a long press offers a delete menu whose
 * choice is routed through the activity to the presenter.
 */
package com.cyvozo.community.am.ui.draftbox.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.ui.answer.view.CommunityAnswerPostActivity;
import com.cyvozo.community.am.ui.draftbox.DraftboxContract;
import com.cyvozo.community.am.utils.HtmlHelper;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.List;

/**
 * 草稿盒 列表
 */

public class DraftboxFragment extends Fragment {
    private DraftboxContract.View absView;
    private RecyclerView recyclerView;
    private DraftItemAdapter adapter;
    private View empty;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must implement DraftboxContract.View or this cast throws ClassCastException;
        // the delete menu uses it to reach the presenter.
        absView = (DraftboxContract.View) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_draft_box_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tab_selected_color));
        // Pull-to-refresh is switched off; reloading happens in onResume instead.
        swipeRefreshLayout.setEnabled(false);

        empty = view.findViewById(R.id.draft_box_empty);

        recyclerView = (RecyclerView) view.findViewById(R.id.community_draft_box_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DraftItemAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Looks up the draft by adapter position, which matches the presenter's list
                // because show receives that list. The post screen is opened with an empty
                // ANSWER_ID plus the draft's id and its question id and title.
                CommunityAnswer data = getPresenter().onItemClick(position);
                Router.instance()
                        .fragment(DraftboxFragment.this)
                        .flag(ActivityFlag.CAN_BACK)
                        .putString("ANSWER_ID", "")
                        .putLong("DRAFT_BOX_ANSWER_ID", data.getId())
                        .putLong("QUESTION_ID", data.getQuestionId())
                        .putString("QUESTION_TITLE", data.getQuestionTitle())
                        .to(CommunityAnswerPostActivity.class);

            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final  int position) {
                PopupMenu popup = new PopupMenu(getActivity(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.draft_box_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.menu_delete:
                                ToastUtils.show("删除成功");
                                // The toast is shown before the delete runs; the activity passes
                                // the position to the presenter, which deletes the draft and
                                // pushes the shorter list back to show.
                                absView.deleteAnswer(position);
                                break;
                        }

                        return false;
                    }
                });
                popup.show();

                // Returning true marks the long press as handled.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().initData(true);
    }

    /**
     * Casts to CommunityDraftboxActivity, so this fragment works only inside that activity.
     */
    private DraftboxContract.Presenter getPresenter() {
        return ((CommunityDraftboxActivity) getActivity()).getPresenter();
    }

    public void show(List<CommunityAnswer> data) {
        // Null or empty input shows the placeholder; a non-empty list hides it.
        if (data == null || data.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        for (CommunityAnswer a : data) {
            Log.ii(a.toString());
        }
        // The adapter is given the list itself, then told to redraw every row.
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
    }


    /**
     * Rows reuse the answer item layout; convert hides its agree and comment counters and fills in
     * the question title and the answer body, the latter produced from the stored content by
     * HtmlHelper.getText.
     */
    class DraftItemAdapter extends BaseQuickAdapter<CommunityAnswer, BaseViewHolder> {

        DraftItemAdapter() {
            super(R.layout.me_answer_item, null);
        }


        @Override
        protected void convert(BaseViewHolder helper, CommunityAnswer answer) {
            helper.getView(R.id.agree_counts).setVisibility(View.GONE);
            helper.getView(R.id.agree_txt).setVisibility(View.GONE);
            helper.getView(R.id.comments_counts).setVisibility(View.GONE);
            helper.getView(R.id.comments_txt).setVisibility(View.GONE);
            helper.setText(R.id.question, answer.questionTitle);
            helper.setText(R.id.answer, HtmlHelper.getText(answer.content));
        }
    }

}
