/*
 * Binds Q&A message models to rows of a load-more list. Each row gets a round avatar, a friendly
 * timestamp and a text line whose styling depends on whether the message has been read. An empty
 * readedAt marks a message unread: such rows get tinted spans over the sender name, rule comment
 * and content, plus a visible dot. Read rows get plain grey text and no dot.
 */
package com.cyvozo.community.am.ui.messagecenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.cyvozo.community.am.ui.messagecenter.model.QAndAnswerModel;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class QuestionAndAnswerAdapter extends LoadMoreAdapter<QAndAnswerModel> {


    /**
     * Kept for Glide loads and for reading colour resources while binding.
     */
    private Context context;

    public QuestionAndAnswerAdapter(Activity context, ArrayList<QAndAnswerModel> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCommonCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the row's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    protected void onCommonBindViewHolde(BaseViewHolder viewHolder, int position) {
        QAndAnswerModel data = mDatas.get(position);
        MessageViewHolder holder = (MessageViewHolder) viewHolder;

        // With no avatar URL the default head image is set directly, skipping the Glide request.
        // The same image also serves as the placeholder and as the fallback on a load error.
        if (!StringUtils.isEmpty(data.getSenderAvatar())) {
            Glide.with(context)
                    .load(data.getSenderAvatar())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.me_head_default)
                    .error(R.mipmap.me_head_default)
                    .crossFade()
                    .into(holder.messageIv);
        } else {
            holder.messageIv.setImageResource(R.mipmap.me_head_default);
        }
        holder.messageTimeTv.setText(TimeUtils.friendlyTime(data.getCreatedAt()));
        if (!StringUtils.isEmpty(data.getReadedAt())) {
            holder.messageContentTv.setText(data.getSenderName() + data.getRuleComment() + data.getContent());
            holder.messageContentTv.setTextColor(context.getResources().getColor(R.color.black_999));
            // Dot visibility is set in both branches because holders are reused, and a recycled
            // row would otherwise keep the previous message's state.
            holder.messageDotTv.setVisibility(View.GONE);
        } else {
            ForegroundColorSpan gray3Span = new ForegroundColorSpan(Color.parseColor("#333333"));
            ForegroundColorSpan gray9Span = new ForegroundColorSpan(Color.parseColor("#999999"));
            ForegroundColorSpan gray15Span = new ForegroundColorSpan(Color.parseColor("#151515"));
            String message;
            // When content is empty it is left out, so the message ends with the rule comment and
            // only two spans are applied.
            if (!StringUtils.isEmpty(data.getContent())) {
                message = data.getSenderName() + data.getRuleComment() + data.getContent();
            } else {
                message = data.getSenderName() + data.getRuleComment();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(message);

            if (!StringUtils.isEmpty(data.getContent())) {
                // Ranges are measured from the lengths of the sender name and rule comment. The
                // name is tinted #333333, the part after it up to the end of the rule comment
                // #999999, and the rest #151515.
                builder.setSpan(gray3Span, 0, data.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(gray9Span, data.getSenderName().length() + 1, data.getSenderName().length() + data.getRuleComment().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(gray15Span, data.getSenderName().length() + data.getRuleComment().length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(gray3Span, 0, data.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(gray9Span, data.getSenderName().length() + 1, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.messageContentTv.setText(builder);
            holder.messageDotTv.setVisibility(View.VISIBLE);
        }
    }

    public class MessageViewHolder extends BaseViewHolder {
        /**
         * The fields stay package-private so the ButterKnife binding class can assign them when
         * ButterKnife.bind runs in the constructor.
         */
        @BindView(com.cyvozo.parents.am.R.id.message_iv)
        ImageView messageIv;
        @BindView(com.cyvozo.parents.am.R.id.message_dot_tv)
        TextView messageDotTv;
        @BindView(com.cyvozo.parents.am.R.id.message_content_tv)
        TextView messageContentTv;
        @BindView(com.cyvozo.parents.am.R.id.message_time_tv)
        TextView messageTimeTv;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
