/*
 * Shows a list of users who can be invited to answer a question, one row per InviteModel, and
 * passes taps on to a listener. Rows are inflated from invite_item and filled from the base
 * adapter's mDatas at realPosition. The invited value chooses between an active invite button and
 * a grey "already invited" label. setOnBtnListener has to be called before any row is tapped,
 * because both click handlers call the listener directly.
 */
package com.cyvozo.community.am.ui.questiondetail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.adpater.BaseViewHolder;
import com.cyvozo.community.am.base.adpater.LoadMoreAdapter;
import com.cyvozo.community.am.ui.questiondetail.model.InviteModel;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.UserLevelUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class InviteAnswerAdapter extends LoadMoreAdapter<InviteModel> {

    /**
     * Kept as the Activity for layout inflation and Glide loads.
     */
    private Activity context;

    /**
     * Gets invite-button and avatar taps.
     */
    private OnBtnListener mOnBtnListener;

    public void setOnBtnListener(OnBtnListener mOnBtnListener) {
        this.mOnBtnListener = mOnBtnListener;
    }

    public InviteAnswerAdapter(Activity context, ArrayList<InviteModel> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCommonCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invite_item, parent, false);
        return new InviteAnswerAdapter.InviteViewHolder(view);
    }

    @Override
    protected void onCommonBindViewHolde(BaseViewHolder viewHolder, int realPosition) {
        // The model comes from the list shared with the base adapter, so changing mDatas and
        // rebinding changes what this row shows.
        InviteModel data = mDatas.get(realPosition);
        InviteAnswerAdapter.InviteViewHolder holder = (InviteViewHolder) viewHolder;
        // A non-empty avatar is loaded through Glide and cropped to a circle, with the default
        // head as placeholder and on error. An empty avatar sets the default head directly, so no
        // request is made.
        if (!StringUtils.isEmpty(data.getAvatar())) {
            Glide.with(context).load(data.getAvatar()).bitmapTransform(new CropCircleTransformation(context)).placeholder(R.mipmap.me_head_default).error(R.mipmap.me_head_default).crossFade().into(holder.inviteIv);
        } else {
            holder.inviteIv.setImageResource(R.mipmap.me_head_default);
        }
        holder.tvInviteName.setText(data.getNickName());
        // Visibility is set in both branches because holders are reused. GONE collapses the space
        // so a row without an introduction has no blank line.
        if (!StringUtils.isEmpty(data.getIntroduction())) {
            holder.tvInviteDesName.setVisibility(View.VISIBLE);
            holder.tvInviteDesName.setText(data.getIntroduction());
        } else {
            holder.tvInviteDesName.setVisibility(View.GONE);
        }
        UserLevelUtils.setLevel(data.getLevel(),holder.levelIv,true);
        // Only 0 counts as not invited. For example, 0 gives a selected, red-bordered, clickable
        // "邀请回答", while 1 gives an unselected grey "已邀请" with no click listener. Every branch
        // resets text, selection, background and listener so a reused row keeps nothing from its
        // last item.
        if (data.getInvited() == 0) {
            holder.tvInviteAnswer.setSelected(true);
            holder.tvInviteAnswer.setText("邀请回答");
            holder.tvInviteAnswer.setBackgroundResource(R.drawable.community_corners_rectangle_white_red_100);
            holder.tvInviteAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound.
                    mOnBtnListener.onInviteBtnClick(view, realPosition);
                }
            });
        } else {
            holder.tvInviteAnswer.setSelected(false);
            holder.tvInviteAnswer.setText("已邀请");
            holder.tvInviteAnswer.setBackgroundResource(R.drawable.community_corners_rectangle_f4f5f7_100);
            // Removing the listener stops a reused row that was clickable from sending another
            // invite.
            holder.tvInviteAnswer.setOnClickListener(null);
        }
        // The avatar stays tappable whether or not the user was already invited.
        holder.inviteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnListener.onHeadBtnClick(view, realPosition);
            }
        });
    }

    public class InviteViewHolder extends BaseViewHolder {
        //头像
        @BindView(com.cyvozo.parents.am.R.id.invite_iv)
        ImageView inviteIv;
        //级别
        @BindView(R.id.level_iv)
        ImageView levelIv;

        //姓名
        @BindView(com.cyvozo.parents.am.R.id.invite_name_tv)
        TextView tvInviteName;
        //简介
        @BindView(R.id.invite_des_tv)
        TextView tvInviteDesName;
        //邀请按钮
        @BindView(R.id.invite_answer_tv)
        TextView tvInviteAnswer;

        public InviteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks get the tapped view and the row's position in mDatas.
     */
    public interface OnBtnListener {
        void onInviteBtnClick(View v, int position);
        void onHeadBtnClick(View view,int position);
    }
}
