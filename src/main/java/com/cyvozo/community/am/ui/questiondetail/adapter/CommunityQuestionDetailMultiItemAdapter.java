/*
 * Renders the question detail list, where each CommunityQuestionDetailMultiItem carries an item
 * type and an untyped data object that convert casts according to that type. Only types 3, 5, 11,
 * 13 and 15 are bound in convert; the other registered types show their layout as inflated. Answer
 * rows wire their like button to the QuestionDetailPresenter supplied through setPresenter. Column
 * rows host a nested horizontal CommunityQuestionDetailColumnAdapter, whose item clicks come back
 * to this adapter's onItemClick and open ColumnDetailsActivity.
 */
package com.cyvozo.community.am.ui.questiondetail.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.leftmenu.ColumnDetailsActivity;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.ui.questiondetail.QuestionDetailPresenter;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailMultiItem;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.ui.questiondetail.widget.SmallAnimatorButton;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.community.am.utils.GlideHelper;
import com.cyvozo.community.am.utils.HtmlHelper;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.TimeUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;
import com.cyvozo.community.am.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so it can serve as the nested column adapter's click
 * listener. onItemClick therefore assumes the adapter it receives holds sections.
 */
public class CommunityQuestionDetailMultiItemAdapter extends BaseMultiItemQuickAdapter<CommunityQuestionDetailMultiItem, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private QuestionDetailPresenter presenter;
    /**
     * Reassigned on every bind of a column row, so it refers only to the most recently bound
     * nested adapter.
     */
    private CommunityQuestionDetailColumnAdapter nestAdapter;

    /**
     * Each addItemType pairs a type number with a layout, and these numbers must match the types
     * set on the items. Types 17 and 25 share the same layout.
     */
    public CommunityQuestionDetailMultiItemAdapter( List data) {
        super(data);
        addItemType(3, R.layout.community_question_detail_rv_item_desc);
        addItemType(5, R.layout.community_question_detail_rv_item_column);
        addItemType(7, R.layout.community_question_detail_rv_item_divide);
        addItemType(9, R.layout.community_question_detail_rv_item_success);
        addItemType(27, R.layout.community_question_detail_rv_item_success_private);
        addItemType(11, R.layout.community_question_detail_rv_item_invite);
        addItemType(13, R.layout.community_question_detail_rv_item_answer);
        addItemType(15, R.layout.community_question_detail_rv_item_total_count);
        addItemType(21, R.layout.community_question_detail_rv_item_invite_info);
        addItemType(17, R.layout.community_question_detail_rv_item_question_delete);
        addItemType(23, R.layout.community_question_detail_rv_item_not_public);
        addItemType(19, R.layout.community_question_detail_rv_item_question_delete_other);
        addItemType(25, R.layout.community_question_detail_rv_item_question_delete);
    }

    public void setPresenter(QuestionDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityQuestionDetailMultiItem item) {
        // The view type comes from the item, so every cast below relies on each item's type and
        // data having been paired correctly. A mismatch throws ClassCastException.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 3:
                RichEditor editor = helper.getView(R.id.community_question_detail_desc_webview);
                // Input is disabled so the description is read-only. The data is turned into HTML
                // text with toString and filtered by HtmlHelper.filterFontForQuestion before
                // display.
                editor.setInputEnabled(false);
                editor.setHtml(HtmlHelper.filterFontForQuestion(item.getData().toString()));
                break;
            case 13:
                CommunityQuestionDetail.Answer answer = (CommunityQuestionDetail.Answer) item.getData();
                ImageView userLevel = helper.getView(R.id.iv_person_level);
                // Registers the head, name, content and reply areas as child-click targets. The
                // like text shows agreeCounts unchanged, while the reply text runs commentsCounts
                // through getAgreeCountsShow, so zero comments shows an empty label.
                helper.addOnClickListener(R.id.community_question_detail_rv_item_answer_head)
                        .addOnClickListener(R.id.community_question_detail_rv_item_answer_name)
                        .addOnClickListener(R.id.community_question_detail_rv_item_answer_content_layout)
                        .addOnClickListener(R.id.community_question_detail_rv_item_answer_reply_layout)
                        .setText(R.id.community_question_detail_rv_item_answer_name, answer.nickName)
                        .setText(R.id.community_question_detail_rv_item_answer_content, answer.summary)
                        .setText(R.id.community_question_detail_rv_item_answer_like, answer.agreeCounts + "")
                        .setText(R.id.community_question_detail_rv_item_answer_reply, getAgreeCountsShow(answer.commentsCounts))
                        .setText(R.id.community_question_detail_rv_item_answer_time, TimeUtils.friendlyTime(answer.updatedAt));
                showAnswerImage(helper, answer);
                showLike(helper, answer);
                // A null level is replaced by an empty string so setLevel is still called and the
                // level image is reset for a recycled holder.
                if (answer.level != null) {
                    UserLevelUtils.setLevel(answer.level, userLevel, true);
                } else {
                    UserLevelUtils.setLevel("", userLevel, true);
                }
                // Overrides the content text set above: an empty or null summary hides the view,
                // and any other value makes it visible again.
                TextView content = helper.getView(R.id.community_question_detail_rv_item_answer_content);
                showContent(content, answer.summary);
                GlideHelper.setHeadUrl(helper.getView(R.id.community_question_detail_rv_item_answer_head), answer.avatar);
                break;
            case 11:
                InviteModel invite = (InviteModel) item.getData();
                TextView inviteBtn = helper.getView(R.id.question_detail_invite);
                TextView hint = helper.getView(R.id.tv_person_hint);
                ImageView head = helper.getView(R.id.iv_person_icon);
                ImageView level = helper.getView(R.id.iv_person_level);
                helper.setText(R.id.tv_person_name, invite.getNickName())
                        .addOnClickListener(R.id.question_detail_invite)
                        .addOnClickListener(R.id.tv_person_name)
                        .addOnClickListener(R.id.iv_person_icon);
                ViewUtils.setTextViewValue(hint, invite.getIntroduction());
                GlideHelper.setHeadUrl(head, invite.getAvatar());
                UserLevelUtils.setLevel(invite.getLevel(), level, true);
                // An invited value above zero selects the first label and the selected state,
                // while zero or less selects the second.
                ViewUtils.setTextViewSelectValue(inviteBtn, invite.getInvited() > 0, "已邀请", "邀请回答");
                break;
            case 5:
                // Each bind creates a new horizontal layout manager and nested adapter, so
                // rebinding a recycled holder replaces the previous section list rather than
                // updating it.
                helper.setNestView(R.id.question_detail_column_nest);
                RecyclerView recyclerView = helper.getView(R.id.question_detail_column_rv);
                LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView
                        .getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                // Unchecked cast: the data for type 5 must be an ArrayList of sections, not just
                // any List.
                ArrayList<CommunityQuestionSection> temp = (ArrayList<CommunityQuestionSection>) item.getData();
                nestAdapter = new CommunityQuestionDetailColumnAdapter(temp);
                nestAdapter.setOnItemClickListener(this);
                recyclerView.setAdapter(nestAdapter);
                break;
            case 15:
                CommunityQuestionDetail.TotalCount totalCount = (CommunityQuestionDetail.TotalCount) item.getData();
                // Both counts are capped by getCountsShow; for example, 12000 answers shows as
                // 9999+.
                helper.setText(R.id.community_question_detail_total_count_answer, getCountsShow(totalCount.answer) + " 人回答");
                helper.setText(R.id.community_question_detail_total_count_save, getCountsShow(totalCount.favorite) + " 人收藏");
                break;
        }
    }

    /**
     * Caps a count for display: 9999 stays 9999, 10000 becomes 9999+, and 0 stays 0.
     */
    private String getCountsShow(long data) {
        if (data > 9999) {
            return "9999+";
        }
        return data + "";
    }

    /**
     * Like getCountsShow but blanks zero: 0 gives an empty string, 42 gives 42 and 12000 gives
     * 9999+. It is used here for an answer's comment count.
     */
    private String getAgreeCountsShow(long data) {
        if (data == 0) {
            return "";
        }
        if (data > 9999) {
            return "9999+";
        }
        return data + "";
    }

    private void showContent(TextView content, String value) {
        if (TextUtils.isEmpty(value)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(value);
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the button from agreed and agreeCounts and replaces the click listener on every bind,
     * so a recycled holder never keeps the previous answer's state.
     */
    private void showLike(BaseViewHolder helper, CommunityQuestionDetail.Answer answer) {
        final SmallAnimatorButton sabtn = helper.getView(R.id.community_question_detail_rv_item_answer_like_sabtn);
        sabtn.setValue(answer.agreed, answer.agreeCounts);
        sabtn.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a presenter set, a click does nothing and the button stays as it is.
                if (presenter == null) {
                    return;
                }
                // A logged-out user is sent to login, and the button state is left unchanged.
                if (!CommunityStore.getInstance().isLogIn()) {
                    CommunityStore.getInstance().goToLoginActivity();
                    return;
                }
                // The button is flipped on screen before the presenter is told. The position is
                // read at click time, so it reflects the row's current place even after rows above
                // it change, and it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                if (sabtn.getSelectedState()) {
                    sabtn.down();
                    presenter.onAnswerRemoveLike(helper.getAdapterPosition());
                } else {
                    sabtn.up();
                    presenter.onAnswerAddLike(helper.getAdapterPosition());
                }
            }
        });
    }

    private void showAnswerImage(BaseViewHolder helper, CommunityQuestionDetail.Answer answer) {
        View imageLayout1 = helper.getView(R.id.community_question_detail_rv_item_answer_image1_layout);
        View imageLayout2 = helper.getView(R.id.community_question_detail_rv_item_answer_image2_layout);
        View imageLayout3 = helper.getView(R.id.community_question_detail_rv_item_answer_image3_layout);
        // All three layouts are hidden first because holders are recycled, so a row never keeps
        // the image layout of an earlier answer. Exactly one layout is then shown, for one, two or
        // three pictures. A null or empty list, or more than three pictures, leaves all of them
        // hidden.
        ViewUtils.setViewGone(imageLayout1, imageLayout2, imageLayout3);
        if (answer.pictures == null || answer.pictures.size() <= 0) {
            return;
        }
        int size = answer.pictures.size();
        if (size == 1) {
            ViewUtils.setViewShow(imageLayout1);

            ImageView image = helper.getView(R.id.community_question_detail_rv_item_answer_image1);
            GlideHelper.setImageUrlWithDefault(image, answer.pictures.get(0));

        } else if (size == 2) {
            ViewUtils.setViewShow(imageLayout2);
            setImageUrl(helper, R.id.community_question_detail_rv_item_answer_image2_1, answer.pictures.get(0));
            setImageUrl(helper, R.id.community_question_detail_rv_item_answer_image2_2, answer.pictures.get(1));
        } else if (size == 3) {
            ViewUtils.setViewShow(imageLayout3);
            setImageUrl(helper, R.id.community_question_detail_rv_item_answer_image3_1, answer.pictures.get(0));
            setImageUrl(helper, R.id.community_question_detail_rv_item_answer_image3_2, answer.pictures.get(1));
            setImageUrl(helper, R.id.community_question_detail_rv_item_answer_image3_3, answer.pictures.get(2));
        }
    }

    /**
     * Loads url into the ImageView with the given id, using GlideHelper's default-image variant.
     */
    private void setImageUrl(BaseViewHolder helper, int image, String url) {
        ImageView imageView = helper.getView(image);
        GlideHelper.setImageUrlWithDefault(imageView, url);
    }

    /**
     * Only logs the clicked position and starts no navigation.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Log.ii("inner child click " + i);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The adapter passed in is the nested column adapter, so its item is a section, and
        // view.getContext() must be an Activity for the cast to succeed. The click records the
        // wenti_lanmu event and then opens ColumnDetailsActivity, passing the section id as a
        // String extra named sectionId.
        CommunityQuestionSection section = (CommunityQuestionSection) baseQuickAdapter.getItem(position);
        Log.ii("栏目 click " + section);
        StatisticalUtils.onEvent("wenti_lanmu");
        Router.instance()
                .activity(((Activity) view.getContext()))
                .putString("sectionId", section.id + "")
                .to(ColumnDetailsActivity.class);
    }
}
