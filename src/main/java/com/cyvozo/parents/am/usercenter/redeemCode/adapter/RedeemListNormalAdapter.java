/*
 * Displays redemption records as cards in a RecyclerView, in one of two layouts. getItemViewType
 * picks the layout for each record, onCreateViewHolder inflates it, and onBindViewHolder sends the
 * holder to initSubjectHolder or initIntegralHolder. Both binders fill in the title, the redeem
 * code and the formatted date. Both then derive an isZhuanShu flag from countNum, which selects
 * the card background in initBackground and the text shadow colour in setTextShader. Subject cards
 * also get a nested list of commodities built by initRecyclerView. The shared mDataList is set
 * through setDataList, which only stores it, so the caller must trigger the refresh.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.rd.utils.DensityUtils;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.usercenter.redeemCode.model.Commodity;
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemListRealData;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RedeemListNormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, for the Glide background load and for the nested list. Glide is only
     * called when this is non-null.
     */
    private Context mContext;
    /**
     * Held by reference and may be null, so every reader checks both null and the position bound
     * before calling get.
     */
    private List<RedeemListRealData> mDataList;

    public RedeemListNormalAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only replaces the reference. Rows change only after the caller notifies the adapter.
     */
    public void setDataList(List<RedeemListRealData> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList != null && mDataList.size() > 0 ? mDataList.size(): 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the default. It covers a null list, an out-of-range position, a null record
        // and any record that has commodities. Type 1 is chosen only when commodities is null or
        // empty and exIntegral is non-null. For example, empty commodities with exIntegral 200
        // gives 1, while empty commodities with a null exIntegral gives 0 and binds as a subject
        // card with an empty nested list.
        int viewTye = 0;
        if(mDataList != null && position < mDataList.size()) {
            RedeemListRealData redeemData = mDataList.get(position);
            if(redeemData != null) {
                //判断是学科还是充值课程
                List<Commodity> list = redeemData.getCommodities();
                if(list == null || list.size() <= 0) {
                    if(redeemData.getExIntegral() != null) {
                        viewTye = 1;
                    }
                }
            }
        }
        return viewTye;
    }

    /**
     * Treats the value as epoch milliseconds and formats it as year-month-day in the device's
     * default time zone. A new formatter is built on each call, so no formatter state is shared
     * between binds.
     */
    public String dealTime(long time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));//转换
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Only type 0 gets the subject layout, and every other value gets the integral layout,
        // matching the two values getItemViewType returns.
        return viewType== 0 ? new SubjectHolder(layoutInflater.inflate(R.layout.item_redeem_list_item, parent, false)) :
                new IntegralHolder(layoutInflater.inflate(R.layout.item_redeem_list_item_redeem_intergral, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class rather than the view type. The bound check is repeated
        // because the list may have been replaced since the holder was created.
        if(holder instanceof SubjectHolder) {
            SubjectHolder vh = (SubjectHolder)holder;
            if(mDataList != null && position < mDataList.size()) {
                initSubjectHolder(vh, position);
            }
        } else if(holder instanceof IntegralHolder) {
            IntegralHolder vh = (IntegralHolder)holder;
            if(mDataList != null && position < mDataList.size()) {
                initIntegralHolder(vh, position);
            }
        }
    }




    /**
     * A new layout manager and adapter are created on every bind, so a recycled holder never keeps
     * the previous record's commodities. isZhuanShu is passed on so the nested rows can follow the
     * card's style.
     */
    private void initRecyclerView(RecyclerView recyclerView, List<Commodity> commodityList, boolean isZhuanShu) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        RedeemListContentAdapter adapter = new RedeemListContentAdapter(mContext);
        adapter.setIsZhuanShu(isZhuanShu);
        adapter.setDataList(commodityList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The bottom background is set directly from a resource. The top drawable is loaded through
     * Glide, center-cropped with 5dp rounded corners and a margin of 0, and applied to llContent
     * when it is ready.
     */
    private void initBackground(final boolean isZhuanShu, final LinearLayout llContent, RelativeLayout rlBottomLayout) {
        int topResourceId;
        //通用背景色
        if(!isZhuanShu) {
            topResourceId = R.drawable.exchange_card_top;
            rlBottomLayout.setBackgroundResource(R.drawable.exchange_card_bottom);
        } else {
            //专属背景色
            topResourceId = R.drawable.exchange_card_top_blue;
            rlBottomLayout.setBackgroundResource(R.drawable.exchange_card_bottom_blue);
        }

        if(mContext != null) {
            // The ViewTarget wraps llContent, so Glide ties this request to that view. The
            // background appears asynchronously, after the bind has returned.
            Glide.with(mContext).load(topResourceId).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, ScreenUtils.dip2px(mContext, 5), 0)).into(new ViewTarget<View, GlideDrawable>(llContent) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Uses the drawable's current state as the background rather than the
                    // GlideDrawable wrapper.
                    view.setBackgroundDrawable(resource.getCurrent());
                }
            });
        }
    }

    /**
     * Caches the subject layout's views once per holder so binding does not repeat the
     * findViewById lookups.
     */
    public class SubjectHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        LinearLayout llContent;
        TextView tvName;
        TextView tvHead;
        RecyclerView recyclerView;
        TextView tvRedeemCode;
        TextView tvRedeemDate;
        RelativeLayout rlBottomLayout;

        public SubjectHolder(View itemView) {
            super(itemView);

            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvHead = (TextView) itemView.findViewById(R.id.tv_head);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            tvRedeemCode = (TextView) itemView.findViewById(R.id.tv_redeem_code);
            tvRedeemDate = (TextView) itemView.findViewById(R.id.tv_redeem_date);
            rlBottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_layout);
        }
    }



    /**
     * Called only after onBindViewHolder has checked the list and the position. The record itself
     * may still be null, in which case nothing is bound.
     */
    private void initIntegralHolder(IntegralHolder vh, int position) {
        RedeemListRealData redeemData = mDataList.get(position);
        if(redeemData != null) {
            vh.tvName.setText(redeemData.getTitle());
            Long integral = redeemData.getExIntegral();
            if(integral != null) {
                // Concatenating with an empty string turns the Long into its decimal text, for
                // example 200 becomes "200". The value is unboxed only after the null check.
                vh.tvIntegral.setText(integral + "");
            }
            vh.tvIntegralHint.setText(BaseApplication.getContext().getString(R.string.redeem_zm_intergral));

            //兑换码
            String redeemStr = redeemData.getStudyCode();
            // A null or empty code becomes an empty string, so the formatted label still shows
            // with a blank value.
            if(TextUtils.isEmpty(redeemStr)) {
                redeemStr = "";
            }
            vh.tvRedeemCode.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_code_str), redeemStr));

            //兑换时间
            String timeStr = redeemData.getExTime();
            if(TextUtils.isEmpty(timeStr)) {
                timeStr = "";
            } else {
                // exTime is expected to be a numeric string of epoch milliseconds. Text such as
                // "abc" throws NumberFormatException here and leaves the date blank instead of
                // failing the bind.
                try {
                    timeStr = dealTime(Long.valueOf(timeStr));

                } catch (NumberFormatException e) {
                    timeStr = "";
                    e.printStackTrace();
                }
            }
            vh.tvRedeemDate.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_date), timeStr));

            // A countNum above zero selects the blue style. A null or zero value keeps the general
            // style.
            boolean isZhuanShu = false;
            if(redeemData.getCountNum() != null && redeemData.getCountNum() > 0) {
                isZhuanShu = true;
            }
            initBackground(isZhuanShu, vh.llContent, vh.rlBottomLayout);

            setTextShader(vh.tvName, isZhuanShu);
            setTextShader(vh.tvIntegral, isZhuanShu);
            setTextShader(vh.tvIntegralHint, isZhuanShu);

            // The first card also gets 15dp top padding. Later cards get none, so each gap between
            // cards comes from the 15dp bottom padding of the card above.
            if(position == 0) {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15),DensityUtils.dpToPx(15),DensityUtils.dpToPx(15),DensityUtils.dpToPx(15));
            } else {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15),0,DensityUtils.dpToPx(15),DensityUtils.dpToPx(15));
            }
        }
    }

    /**
     * Follows the same steps as initIntegralHolder but sets a fixed lesson header and fills the
     * nested commodity list instead of an integral value.
     */
    private void initSubjectHolder(SubjectHolder vh, int position) {
        RedeemListRealData redeemData = mDataList.get(position);
        if(redeemData != null) {
            vh.tvName.setText(redeemData.getTitle());
            vh.tvHead.setText(BaseApplication.getContext().getString(R.string.redeem_lesson_name));

            //兑换码
            String redeemStr = redeemData.getStudyCode();
            if(TextUtils.isEmpty(redeemStr)) {
                redeemStr = "";
            }
            vh.tvRedeemCode.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_code_str), redeemStr));

            //兑换时间
            String timeStr = redeemData.getExTime();
            if(TextUtils.isEmpty(timeStr)) {
                timeStr = "";
            } else {
                try {

                    timeStr = dealTime(Long.valueOf(timeStr));
                } catch (NumberFormatException e) {
                    timeStr = "";
                    e.printStackTrace();
                }
            }
            vh.tvRedeemDate.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_date), timeStr));

            boolean isZhuanShu = false;
            if(redeemData.getCountNum() != null && redeemData.getCountNum() > 0) {
                isZhuanShu = true;
            }
            initBackground(isZhuanShu, vh.llContent, vh.rlBottomLayout);

            setTextShader(vh.tvName, isZhuanShu);
            setTextShader(vh.tvHead, isZhuanShu);

            // Passes the record's commodities as they are, which may be null or empty when
            // getItemViewType chose type 0 for a null record or a record without exIntegral.
            initRecyclerView(vh.recyclerView, redeemData.getCommodities(), isZhuanShu);

            if(position == 0) {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15),DensityUtils.dpToPx(15),DensityUtils.dpToPx(15),DensityUtils.dpToPx(15));
            } else {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15),0,DensityUtils.dpToPx(15),DensityUtils.dpToPx(15));
            }
        }
    }

    /**
     * Gives the text a shadow with radius 4, x offset 0 and y offset 2. The colour depends on
     * isZhuanshu. A null view, which occurs when findViewById found no match, is skipped.
     */
    private void setTextShader(TextView textView, boolean isZhuanshu) {
        if(textView != null) {
            int color;
            if(isZhuanshu) {
                color = Color.parseColor("#28A2D4");
            } else {
                color = Color.parseColor("#416AD5");
            }

            textView.setShadowLayer(4, 0, 2, color);
        }
    }

    /**
     * Caches the integral layout's views. tvIntegral and tvIntegralHint appear in place of the
     * subject layout's header and nested list.
     */
    public class IntegralHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        LinearLayout llContent;
        TextView tvName;
        TextView tvIntegral;
        TextView tvIntegralHint;
        TextView tvRedeemCode;
        TextView tvRedeemDate;
        RelativeLayout rlBottomLayout;

        public IntegralHolder(View itemView) {
            super(itemView);

            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_intergral);
            tvIntegralHint = (TextView) itemView.findViewById(R.id.tv_intergral_hint);
            tvRedeemCode = (TextView) itemView.findViewById(R.id.tv_redeem_code);
            tvRedeemDate = (TextView) itemView.findViewById(R.id.tv_redeem_date);
            rlBottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_layout);
        }
    }
}
