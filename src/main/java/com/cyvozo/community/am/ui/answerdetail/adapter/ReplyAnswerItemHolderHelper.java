/*
 * Binds one reply row of the answer-detail list and animates its zan icon when tapped.
 * getWantedData wraps each Datum from a loaded page into a ReplyAnswerItemTypeObject.
 * initViewHolder later fills a ReplyAnswerItemTypeObjectHolder from that wrapper and sends every
 * tap to the adapter's IOnClickListener with a numeric code. The wrapper keeps a stack of running
 * ValueAnimators, so a new tap cancels the previous animation and a rebind does not reset the icon
 * scale while one is still pending. friendlyTime turns the reply timestamp into a relative label.
 */
package com.cyvozo.community.am.ui.answerdetail.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.answerdetail.model.Datum;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;
import com.cyvozo.community.am.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ReplyAnswerItemHolderHelper implements RecyclerViewLoadMoreHelper.IItemDataParser {

    /**
     * Length in milliseconds of one tap animation, during which the animated value runs from 0 to
     * 2.
     */
    public static long ANIM_DURATION = 1000;

    /**
     * Returns without touching the views when any argument, the adapter's context or the wrapped
     * Datum is null, so a wrapper built from a non-Datum element leaves the recycled row as it
     * was. All listeners are created again on each bind, and each one captures this row's comment
     * and data.
     */
    public static void initViewHolder(ReplyAnswerItemTypeObjectHolder vh, ReplyAnswerItemTypeObject data, AnswerDetailAdapter adapter, int position) {

        if (data == null || vh == null || adapter == null || adapter.getContext() == null) {
            return;
        }

        final Context context = adapter.getContext();

        final Datum comment = data.getItemData();
        if (comment == null) {
            return;
        }

        // Type 1 rows hide the target user's name and the reply hint; every other type shows them
        // again, which a recycled view needs.
        if (comment.getType() == 1) {
            vh.tv_person_name.setVisibility(View.GONE);
            vh.tv_reply_hint.setVisibility(View.GONE);
        } else {
            vh.tv_person_name.setVisibility(View.VISIBLE);
            vh.tv_reply_hint.setVisibility(View.VISIBLE);
        }
        long anonymous = comment.getAnonymous() == null ? 0 : comment.getAnonymous();
        // An anonymous flag of 1 replaces the author name with a fixed label. Otherwise a name
        // over 14 characters keeps its first 8 characters plus "..", so a 15-character name
        // becomes 10 characters.
        if (anonymous == 1) {
            vh.tv_reply_person_name.setText("匿名用户");
        } else {
            if (!TextUtils.isEmpty(comment.getUserNickName())) {
                int length = comment.getUserNickName().length();
                String name = comment.getUserNickName();
                if (length > 14) {
                    name = name.substring(0, 8) + "..";
                }
                vh.tv_reply_person_name.setText(name);
            }
        }
        // The target name uses a 12-character limit with the same 8-character cut, so 13
        // characters become 10. An empty target name falls back to the fixed anonymous label.
        if (!TextUtils.isEmpty(comment.getToUserNickName())) {
            int length = comment.getToUserNickName().length();
            String name = comment.getToUserNickName();
            if (length > 12) {
                name = name.substring(0, 8) + "..";
            }
            vh.tv_person_name.setText(name);
        } else {
            vh.tv_person_name.setText("匿名用户");
        }

        String level = comment.getUserLevel();
        if (!TextUtils.isEmpty(level)) {
            // "v1" to "v4" each select a matching small level icon; "v0" and an empty level hide
            // the icon.
            if (level.equals("v0")) {
                //0代表空等级
                vh.iv_reply_person_level.setVisibility(View.GONE);
            } else if (level.equals("v1")) {
                vh.iv_reply_person_level.setImageResource(R.drawable.question_icon_v1_small);
                vh.iv_reply_person_level.setVisibility(View.VISIBLE);
            } else if (level.equals("v2")) {
                vh.iv_reply_person_level.setImageResource(R.drawable.question_icon_v2_small);
                vh.iv_reply_person_level.setVisibility(View.VISIBLE);
            } else if (level.equals("v3")) {
                vh.iv_reply_person_level.setImageResource(R.drawable.question_icon_v3_small);
                vh.iv_reply_person_level.setVisibility(View.VISIBLE);
            } else if (level.equals("v4")) {
                vh.iv_reply_person_level.setImageResource(R.mipmap.question_icon_v4_small);
                vh.iv_reply_person_level.setVisibility(View.VISIBLE);
            }
        } else {
            vh.iv_reply_person_level.setVisibility(View.GONE);
        }
        vh.iv_head_icon.setVisibility(View.VISIBLE);
        String headUrl = comment.getUserAvatar();
        // The default head image is shown while the avatar loads and when loading fails.
        int picLocal = (R.mipmap.question_head_default_small);
        Glide.with(context).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(picLocal)
                .placeholder(picLocal).centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks return false, which leaves Glide's own handling in place, so
                    // Glide still sets the image into the target after onResourceReady has already
                    // set it directly.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (vh.iv_head_icon != null && resource != null)
                            vh.iv_head_icon.setImageDrawable(resource);
                        return false;
                    }
                })
                .into(vh.iv_head_icon);

        // Taps on the avatar and the author name send code 7 with the author's user id; a tap on
        // the target name sends code 7 with the target's id.
        vh.iv_head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IOnClickListener onClickListener = adapter.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onViewClick(7, comment.getUserId());
                }
            }
        });
        vh.tv_reply_person_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IOnClickListener onClickListener = adapter.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onViewClick(7, comment.getUserId());
                }
            }
        });

        vh.tv_person_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IOnClickListener onClickListener = adapter.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onViewClick(7, comment.getToUserId());
                }
            }
        });

        // The delete button shows only when the author id, turned into a string, equals the id
        // held by CommunityStore; a null author id hides it.
        String myID = CommunityStore.getInstance().getUserId();
        if (comment.getUserId() != null) {
            if (("" + comment.getUserId()).equals(myID)) {
                vh.delete_btn.setVisibility(View.VISIBLE);
            } else {
                vh.delete_btn.setVisibility(View.GONE);
            }
        } else{
            vh.delete_btn.setVisibility(View.GONE);
        }
        // A delete tap sends code 8 with the whole Datum, and a reply-button tap below sends code
        // 5 with it as well.
        vh.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IOnClickListener onClickListener = adapter.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onViewClick(8, comment);
                }
            }
        });

        vh.tv_reply.setText(comment.getContent());
        vh.tv_reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IOnClickListener onClickListener = adapter.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onViewClick(5, comment);
                }
            }
        });

        // A null selfAgreed is treated as not liked.
        final boolean isZaned;
        if (comment.getSelfAgreed() != null) {
            isZaned = (comment.getSelfAgreed() == 1) ? true : false;
        } else {
            isZaned = false;
        }
        // A missing update time falls back to a fixed timestamp. Any other value must be a numeric
        // millisecond string, or parseLong throws.
        long time = comment.getUpdatedAt() == null ? 1521616822000L : Long.parseLong(comment.getUpdatedAt());

        vh.tv_reply_time.setText(friendlyTime(time));

        //评论数
        long zanCount = comment.getCommentsCount() == null ? 0 : comment.getCommentsCount();
        // The counter shows getCommentsCount, capped at "999+" above 999 and clamped to 0 when
        // negative. For example, 1000 shows "999+" and -3 shows "0".
        if (zanCount > 999) {
            vh.tv_reply_zan_count.setText("999+");
        } else {
            if (zanCount < 0) {
                zanCount = 0;
            }
            vh.tv_reply_zan_count.setText("" + zanCount);
        }
        // The icon and the counter color follow the selfAgreed state captured at bind time; the
        // tap animation later flips them away from this same captured value.
        if (isZaned) {
            //刷新，已赞
            vh.iv_zan_icon.setImageResource(R.mipmap.search_icon_zanzan);
            vh.tv_reply_zan_count.setTextColor(Color.parseColor("#F5A623"));
        } else {
            //刷新，点赞
            vh.tv_reply_zan_count.setTextColor(Color.parseColor("#666666"));
            vh.iv_zan_icon.setImageResource(R.mipmap.search_icon_zan);
        }

        // The scale is reset to 1 only when no animator is pending, so a rebind during a tap
        // animation leaves the icon's current scale for the animator to finish.
        if (!data.animationNotFinished()){
            ViewHelper.setScaleX(vh.iv_zan_icon, 1);
            ViewHelper.setScaleY(vh.iv_zan_icon, 1);
        }

        vh.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The listener receives code 4 with the wrapper before the animation starts; the
                // animation itself never changes the Datum.
                IOnClickListener onClickListener = adapter.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onViewClick(4, data);
                }
                //如果存在未完成的动画，停止掉
                data.cancelBeforeValueAnimator();
                // Earlier animators are cancelled and popped before this one is pushed, so at most
                // one tap animation sits on the row's stack at a time.
                ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 2f).setDuration(ANIM_DURATION);
                data.addLastValueAnimator(animatorY);
                animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Belongs to one animator run, so the icon and color flip exactly once per
                    // tap.
                    public boolean bgChanged; //只在变动背景时刷新一次

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Float currentPoint = (Float) valueAnimator.getAnimatedValue();
                        float currScale;
                        float beginScale = 1f, middleScale = .2f, middleScale2 = 1.2f, endScale = 1f;
                        float turningPoint0 = 0.4f, turningPoint = 1.7f;
                        // The animation has three phases. Up to 0.4 the scale shrinks from 1 to
                        // 0.2 (a value of 0.2 gives 0.6). Before 1.7 it grows to 1.2 (1.05 gives
                        // 0.7). It then settles back to 1 by 2 (1.85 gives 1.1).
                        if (currentPoint <= turningPoint0) {
                            float percent = currentPoint / turningPoint0;
                            currScale = beginScale + (middleScale - beginScale) * percent;
                        } else if (currentPoint < turningPoint) {
                            // The flip happens on the first frame of the middle phase, while the
                            // icon is at its smallest, and switches to the opposite of the
                            // bind-time state.
                            if (!bgChanged) {
                                if (isZaned) {
                                    //刷新，不赞
                                    vh.iv_zan_icon.setImageResource(R.mipmap.search_icon_zan);
                                    vh.tv_reply_zan_count.setTextColor(Color.parseColor("#666666"));
                                } else {
                                    //刷新，赞
                                    vh.tv_reply_zan_count.setTextColor(Color.parseColor("#F5A623"));
                                    vh.iv_zan_icon.setImageResource(R.mipmap.search_icon_zanzan);
                                }
                                bgChanged = true;
                            }
                            float percent = (Float.valueOf(currentPoint) - turningPoint0) / (turningPoint - turningPoint0);
                            currScale = middleScale + (middleScale2 - middleScale) * percent;
                        } else {
                            float percent = (Float.valueOf(currentPoint) - turningPoint) / (2 - turningPoint);
                            currScale = middleScale2 + (endScale - middleScale2) * percent;
                        }
                        ViewHelper.setScaleX(vh.iv_zan_icon, currScale);
                        ViewHelper.setScaleY(vh.iv_zan_icon, currScale);
                        // Only the final frame of an uncancelled run reaches exactly 2. On that
                        // frame the adapter refreshes the row first and the animator is removed
                        // second, so a rebind inside refreshItem still sees the animation as
                        // pending.
                        if (currentPoint == 2) {
                            adapter.refreshItem(data);
                            data.removeAnimator(animatorY);
                        }
                    }
                });
                animatorY.start();
            }
        });
    }


    /**
     * Counts the gap in whole seconds, truncated to int. Gaps under 60 seconds, including future
     * timestamps, give a fixed label. Shorter gaps then give minutes, hours or days up to three
     * days, and anything longer gives a year-month-day string from TimeUtils. For example, 7200
     * seconds gives "2小时前" and 200000 seconds gives "2天前".
     */
    public static String friendlyTime(long time) {
        String result = "";
        final int curr = (int) ((System.currentTimeMillis() - time) / 1000);
        if (curr < 60) {
            return "刚刚";
        }

        final long threeDayInterval = 60 * 60 * 24 * 3L;

        //共计 (60 * 60 * 24 * 3L) 秒以内
        if (curr >= 60 && curr < 60 * 60) {
            final int min = Math.max(curr / 60, 1);
            result = min + "分钟前";

        } else if (curr >= 60 * 60 && curr < 60 * 60 * 24) {
            final int hour = curr / 3600;
            result = hour + "小时前";
        } else if (curr >= 60 * 60 * 24 && curr < threeDayInterval) {
            final int day = curr / (3600 * 24);
            result = day + "天前";
        } else {
            result = TimeUtils.getTimeYMD(time);
        }

        return result;
    }

    @Override
    public List<Object> getWantedData(Object data) {
        List<Object> resultList = new ArrayList<Object>();
        if (data == null || !(data instanceof List)) {
            return resultList;
        }
        List list = (List) data;
        for (int i = 0; i < list.size(); i++) {
            ReplyAnswerItemTypeObject titleObject = new ReplyAnswerItemTypeObject();
            Object object = list.get(i);
            if (object != null && object instanceof Datum) {
                titleObject.setItemData((Datum) object);
            }
            resultList.add(titleObject);
        }
        return resultList;
    }


    /**
     * Pairs a row's Datum with the stack of animators started by taps on that row.
     */
    public static class ReplyAnswerItemTypeObject {

        private Datum itemData;
        private Stack<ValueAnimator> lastValueAnimatorList = new Stack<>();

        public void setItemData(Datum itemData) {
            this.itemData = itemData;
        }

        public Datum getItemData() {
            return itemData;
        }

        public void addLastValueAnimator(ValueAnimator lastValueAnimator) {
            lastValueAnimatorList.push(lastValueAnimator);
        }

        public void removeAnimator(ValueAnimator valueAnimator){
            lastValueAnimatorList.remove(valueAnimator);
        }

        /**
         * Pops and cancels every stacked animator, leaving the stack empty; call it before pushing
         * a new animator.
         */
        public void cancelBeforeValueAnimator() {
            while (!lastValueAnimatorList.isEmpty()) {
                ValueAnimator valueAnimator = lastValueAnimatorList.pop();
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
            }
        }

        /**
         * True from a push until that animator reaches its end value or is cancelled through
         * cancelBeforeValueAnimator.
         */
        public boolean animationNotFinished() {
            return !lastValueAnimatorList.isEmpty();
        }
    }

    /**
     * Looks up every row view once. The avatar view is found under the layout id
     * iv_reply_zan_icon, while the zan icon uses iv_zan_icon.
     */
    public static class ReplyAnswerItemTypeObjectHolder extends RecyclerView.ViewHolder {
        TextView tv_reply_person_name, tv_person_name;
        ImageView iv_reply_person_level, iv_head_icon;
        private final ImageView iv_zan_icon;
        TextView tv_reply_zan_count;
        private final TextView tv_reply, tv_reply_hint;

        View ll_zan;

        TextView tv_reply_btn, tv_reply_time;
        private final TextView delete_btn;

        public ReplyAnswerItemTypeObjectHolder(View itemView) {
            super(itemView);
            tv_reply_person_name = (TextView) itemView.findViewById(R.id.tv_reply_person_name);
            tv_person_name = (TextView) itemView.findViewById(R.id.tv_person_name);
            iv_reply_person_level = (ImageView) itemView.findViewById(R.id.iv_reply_person_level);
            iv_head_icon = (ImageView) itemView.findViewById(R.id.iv_reply_zan_icon);
            iv_zan_icon = (ImageView) itemView.findViewById(R.id.iv_zan_icon);
            tv_reply_zan_count = (TextView) itemView.findViewById(R.id.tv_reply_zan_count);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_reply_hint = (TextView) itemView.findViewById(R.id.tv_reply_hint);
            ll_zan = itemView.findViewById(R.id.ll_zan);
            tv_reply_btn = (TextView) itemView.findViewById(R.id.tv_reply_btn);
            tv_reply_time = (TextView) itemView.findViewById(R.id.tv_reply_time);
            delete_btn = (TextView) itemView.findViewById(R.id.delete_btn);
        }
    }
}
