/*
 * Turns one answer-detail model into the answer row of the detail list, showing the author's name,
 * avatar, follow button, level badge and introduction, the answer HTML and the edit date.
 * getWantedData wraps list elements as AnswerItemTypeObject rows for the load-more helper. The
 * adapter calls the static initViewHolder from onBindViewHolder, passing a holder built by
 * AnswerItemTypeObjectHolder. Taps are not handled here: each is forwarded with a numeric code to
 * the adapter's click listener, which is looked up at the moment of the tap.
 */
package com.cyvozo.community.am.ui.answerdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.CircleImageView;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailPureModel;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.community.am.utils.HtmlHelper;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;
import com.cyvozo.community.am.utils.ScreenUtils;
import com.cyvozo.community.am.utils.ShapeDrawableUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no fields; each method either builds new row objects or works on the holder and adapter
 * passed to it.
 */
public class AnswerItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {


    /**
     * Produces one AnswerItemTypeObject per element. Its root model is that element when it is an
     * answer-detail model; otherwise it has none and initViewHolder returns early for it.
     */
    @Override
    public List<Object> getWantedData(Object object) {
        List<Object> resultList = new ArrayList<>();
        if (object != null && object instanceof List) {
            List mCurrentObject = (List) object;
            for (int i = 0; i < mCurrentObject.size(); i++) {
                AnswerItemTypeObject titleObject = new AnswerItemTypeObject();
                Object itemObject = mCurrentObject.get(i);
                if (itemObject instanceof AnswerDetailPureModel) {
                    titleObject.setRootModel((AnswerDetailPureModel) itemObject);
                }
                resultList.add(titleObject);
            }
        }
        return resultList;
    }

    /**
     * Looks up every child view once when the holder is created, so binding only has to set
     * values.
     */
    public static class AnswerItemTypeObjectHolder extends RecyclerView.ViewHolder {

        TextView tv_person_name;
        View ll_person_info;
        TextView tv_person_hint;
        CircleImageView iv_person_icon;
        ImageView iv_person_level;
        TextView tv_focus;
        RichEditor tv_answer;
        TextView tv_answer_date;

        public AnswerItemTypeObjectHolder(View itemView) {
            super(itemView);
            tv_person_name = (TextView) itemView.findViewById(R.id.tv_person_name);
            ll_person_info = itemView.findViewById(R.id.ll_person_info);
            tv_person_hint = (TextView) itemView.findViewById(R.id.tv_person_hint);
            iv_person_icon = (CircleImageView) itemView.findViewById(R.id.iv_person_icon);
            iv_person_level = (ImageView) itemView.findViewById(R.id.iv_person_level);
            tv_focus = (TextView) itemView.findViewById(R.id.tv_focus);
            tv_answer = (RichEditor) itemView.findViewById(R.id.tv_answer);
            tv_answer_date = (TextView) itemView.findViewById(R.id.tv_answer_date);
        }
    }

    /**
     * Row wrapper whose class marks the answer view type; its model is null when the parser met an
     * element of another type.
     */
    public static class AnswerItemTypeObject {
        private AnswerDetailPureModel rootModel;

        public void setRootModel(AnswerDetailPureModel rootModel) {
            this.rootModel = rootModel;
        }

        public AnswerDetailPureModel getRootModel() {
            return rootModel;
        }
    }

    /**
     * Returns without touching the views when any argument, the adapter's context or the root
     * model is null. Because holders are recycled, every call attaches the click listeners again
     * so that they capture this row's model.
     */
    public static void initViewHolder(AnswerItemTypeObjectHolder holder, final AnswerItemTypeObject data, final AnswerDetailAdapter adapter, int position) {
        if (data == null || holder == null || adapter == null || adapter.getContext() == null) {
            return;
        }
        if (data.getRootModel() == null) {
            return;
        }
        final Context context = adapter.getContext();
        final AnswerDetailPureModel answerDetailPureModel = data.getRootModel();

        if (answerDetailPureModel == null) {
            return;
        }

        //作者名字
        holder.tv_person_name.setText(answerDetailPureModel.getNickName());

        //点击进入作者个人页面
        holder.iv_person_icon.setOnClickListener(new View.OnClickListener() {
            // Sends code 6 with the author's user id; when the adapter has no listener, the tap is
            // ignored.
            @Override
            public void onClick(View view) {
                IOnClickListener clickListener = adapter.getClickListener();
                if (clickListener != null) {
                    clickListener.onViewClick(6, answerDetailPureModel.getUserId());
                }
            }
        });

        // The name and introduction block sends the same event as the avatar.
        holder.ll_person_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IOnClickListener clickListener = adapter.getClickListener();
                if (clickListener != null) {
                    clickListener.onViewClick(6, answerDetailPureModel.getUserId());
                }
            }
        });

        //头像
        String headUrl = answerDetailPureModel.getAvatar();
        // The same default image serves as the placeholder while loading and as the fallback when
        // loading fails.
        final int picLocal = R.mipmap.question_head_default_small;
        // Both callbacks return false so that Glide keeps its default handling: it shows the error
        // image after a failure and also sets the loaded image into the target.
        Glide.with(context).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(picLocal).placeholder(picLocal).centerCrop().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                if (holder.iv_person_icon != null && glideDrawable != null) {
                    holder.iv_person_icon.setImageDrawable(glideDrawable);
                }
                return false;
            }
        }).into(holder.iv_person_icon);

        //关注按钮
        boolean authored = false;//是否为作者自己
        // A null Boolean from the model counts as false; unboxing it directly would throw
        // NullPointerException.
        boolean followed = false;//是否关注作者
        if (answerDetailPureModel.getAuthored() == null) {
            authored = false;
        } else {
            authored = answerDetailPureModel.getAuthored();
        }
        if (answerDetailPureModel.getFollowed() == null) {
            followed = false;
        } else {
            followed = answerDetailPureModel.getFollowed();
        }

        // The author never sees a follow button. For anyone else, a followed author gets the grey
        // "已关注" style with no icon, and an unfollowed one gets the red "关注" style with a leading
        // icon. Each branch sets the text, the drawables, the background and the text colour, so a
        // recycled row does not keep the other state's look.
        if (authored == false) {
            if (followed == true) {
                holder.tv_focus.setText("已关注");
                holder.tv_focus.setCompoundDrawables(null, null, null, null);
                holder.tv_focus.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#F4F5F7"), Color.parseColor("#F4F5F7"), 100, 1, context));
                holder.tv_focus.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tv_focus.setText("关注");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.answer_detail_add);
                // setCompoundDrawables draws using the drawable's current bounds, so without
                // setBounds the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_focus.setCompoundDrawables(drawable, null, null, null);
                holder.tv_focus.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#EF4C4F"), Color.parseColor("#EF4C4F"), 100, 1, context));
                holder.tv_focus.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.tv_focus.setVisibility(View.VISIBLE);
        } else {
            holder.tv_focus.setVisibility(View.GONE);
        }

        // Padding is set after the background because replacing a view's background can change its
        // padding.
        holder.tv_focus.setPadding(ScreenUtils.dip2px(context, 15),
                ScreenUtils.dip2px(context, 4),
                ScreenUtils.dip2px(context, 16+0.5f),
                ScreenUtils.dip2px(context, 4));

        //关注作者
        holder.tv_focus.setOnClickListener(new View.OnClickListener() {
            // Sends code 3 with the wrapper itself rather than the user id, so the listener can
            // later hand that same instance to refreshItem, which matches rows by identity.
            @Override
            public void onClick(View v) {

                if (data != null) {
                    IOnClickListener clickListener = adapter.getClickListener();
                    if (clickListener != null) {
                        clickListener.onViewClick(3, data);
                    }
                }
            }
        });

        //作者头衔
        String level = answerDetailPureModel.getLevel();

        // Only v0 to v4 are handled: v0 and an empty level hide the badge, and any other value
        // leaves the badge as the recycled view had it.
        if (TextUtils.isEmpty(level) == false) {
            if (level.equals("v0")) {
                holder.iv_person_level.setVisibility(View.GONE);
            } else if (level.equals("v1")) {
                holder.iv_person_level.setImageResource(R.drawable.question_icon_v1);
                holder.iv_person_level.setVisibility(View.VISIBLE);
            } else if (level.equals("v2")) {
                holder.iv_person_level.setImageResource(R.drawable.question_icon_v2);
                holder.iv_person_level.setVisibility(View.VISIBLE);
            } else if (level.equals("v3")) {
                holder.iv_person_level.setImageResource(R.drawable.question_icon_v3);
                holder.iv_person_level.setVisibility(View.VISIBLE);
            } else if (level.equals("v4")) {
                holder.iv_person_level.setImageResource(R.mipmap.question_icon_v4);
                holder.iv_person_level.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_person_level.setVisibility(View.GONE);
        }

        //作者介绍
        String introduction = answerDetailPureModel.getIntroduction();
        // An empty introduction hides the line, but the text is still set either way.
        if (TextUtils.isEmpty(answerDetailPureModel.getIntroduction())) {
            holder.tv_person_hint.setVisibility(View.GONE);
        } else {
            holder.tv_person_hint.setVisibility(View.VISIBLE);
        }
        holder.tv_person_hint.setText(introduction);

        //回答内容
        String text = answerDetailPureModel.getContent();
        // The three HtmlHelper filters run in this order only on non-empty content; null or empty
        // content reaches setHtml unchanged.
        if (!TextUtils.isEmpty(text)) {
            text = HtmlHelper.filterHtml(text);
            text = HtmlHelper.filterFont(text);
            text = HtmlHelper.filterDataImgTag(text);
        }
        // The rich editor is used as a read-only display, so input is switched off before the HTML
        // is loaded.
        holder.tv_answer.setInputEnabled(false);
        holder.tv_answer.setFontSize2(14);
        holder.tv_answer.setHtml(text);
        holder.tv_answer.setTextColor2(Color.parseColor("#666666"));

        //回答时间
        SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy.MM.dd");
        // updatedAt is read as milliseconds for Date; a null or non-numeric value leaves the time
        // at 0.
        long time = 0;
        try {
            time = Long.parseLong(answerDetailPureModel.getUpdatedAt());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String timeS = DATE_FORMAT_DATE.format(new Date(time)).toString();
        // A time of 0 blanks the date line, even though timeS was already formatted from it.
        if (time == 0) {
            holder.tv_answer_date.setText("");
        } else {
            holder.tv_answer_date.setText("作者编辑于：" + timeS);
        }
    }
}
