/*
 * Binds a list of redeemed records to cards in a RecyclerView, using one of two row layouts. A
 * record with commodities gets a card with a nested list of those commodities. A record with no
 * commodities but a non-null exchange integral gets a card that shows that number instead. Both
 * binders fill in the title, redeem code and formatted redeem date. Both then pick one of two
 * colour schemes from `getCountNum()`, which drives the Glide-loaded background, the bottom strip
 * and the text shadows, and they give the first row extra top padding.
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
import com.cyvozo.parents.am.usercenter.redeemCode.model.RedeemModel;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RedeemListNormalAdapterForSuccess extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, build the nested adapters, run Glide and convert dip values; the
     * string resources are read through `BaseApplication.getContext()` instead.
     */
    private Context mContext;

    /**
     * May be null until `setDataList` runs; every read below re-checks null and the position bound
     * before indexing.
     */
    private List<RedeemModel> mDataList;

    public RedeemListNormalAdapterForSuccess(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list as it is and sends no change notification, so the caller must refresh
     * the RecyclerView after calling this.
     */
    public void setDataList(List<RedeemModel> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so no row is created or bound.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 picks the commodity card (`SubjectHolder`), type 1 the integral card. For
        // example, no commodities and exIntegral 200 gives 1. No commodities and a null exIntegral
        // stays 0, so that record still gets a commodity card whose nested list receives null or
        // empty data.
        int viewType = 0;
        if (mDataList == null || position >= mDataList.size()) {
            return viewType;
        }
        RedeemModel redeemData = mDataList.get(position);
        if (redeemData != null) {
            List<Commodity> dataList = redeemData.getCommodities();
            if ((dataList == null || dataList.size() <= 0) && redeemData.getExIntegral() != null) {
                viewType = 1;
            }
        }
        return viewType;
    }

    /**
     * Treats `time` as milliseconds since the epoch and formats it in the device's default time
     * zone. A new formatter is built on each call, so the method holds no shared formatter state.
     * For example, 0 formats as 1970-01-01 in a UTC zone.
     */
    public String dealTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any type other than 0 inflates the integral layout, so only the values 0 and 1 from
        // `getItemViewType` are expected here.
        return 0 == viewType ? new SubjectHolder(inflater.inflate(R.layout.item_redeem_list_item, parent, false))
                : new IntegralHolder(inflater.inflate(R.layout.item_redeem_list_item_redeem_intergral, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, decides which binder runs. An out-of-range
        // position or null list leaves the recycled row showing its previous content.
        if (holder instanceof SubjectHolder) {
            SubjectHolder vh = (SubjectHolder) holder;
            if (mDataList != null && position < mDataList.size()) {
                initSubjectHolder(vh, position);
            }
        } else if (holder instanceof IntegralHolder) {
            IntegralHolder vh = (IntegralHolder) holder;
            if (mDataList != null && position < mDataList.size()) {
                initIntegralHolder(vh, position);
            }
        }
    }

    /**
     * 初始化嵌套的recyclerview
     *
     * @param recyclerView
     * @param dataList
     */
    private void initRecyclerView(RecyclerView recyclerView, List<Commodity> dataList, boolean isZhuanShu) {
        // A fresh layout manager and adapter are set on every bind, so a recycled row drops the
        // nested adapter of the record it showed before.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        RedeemListContentAdapter adapter = new RedeemListContentAdapter(mContext);
        adapter.setIsZhuanShu(isZhuanShu);
        adapter.setDataList(dataList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化图片背景以及其他控件的背景颜色图
     *
     * @param isZhuanShu
     * @param llContent
     * @param rlBottomLayout
     */
    private void initBackground(boolean isZhuanShu, LinearLayout llContent, RelativeLayout rlBottomLayout) {
        // Chooses a matching top/bottom drawable pair: the `_blue` pair when `isZhuanShu` is true,
        // the plain pair otherwise.
        int resourceId;
        if (!isZhuanShu) {
            resourceId = R.drawable.exchange_card_top;
            rlBottomLayout.setBackgroundResource(R.drawable.exchange_card_bottom);
        } else {
            resourceId = R.drawable.exchange_card_top_blue;
            rlBottomLayout.setBackgroundResource(R.drawable.exchange_card_bottom_blue);
        }
        // Without a context, only the bottom strip gets its background and the top area keeps
        // whatever it had.
        if (mContext != null) {
            // The top drawable is centre-cropped, then its corners are rounded with a 5dp radius
            // and 0 margin. A custom `ViewTarget` applies the result as the layout's background,
            // since a LinearLayout has no image source to load into.
            Glide.with(mContext)
                    .load(resourceId)
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, ScreenUtils.dip2px(mContext, 5), 0))
                    .into(new ViewTarget<View, GlideDrawable>(llContent) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            this.view.setBackgroundDrawable(resource.getCurrent());
                        }
                    });
        }
    }

    /**
     * 初始化其他信息holder
     *
     * @param vh
     * @param position
     */
    private void initIntegralHolder(IntegralHolder vh, int position) {
        // Binds a record that has points but no commodity list.
        RedeemModel redeemData = mDataList.get(position);
        if (redeemData != null) {
            vh.tvName.setText(redeemData.getTitle());
            Long intergral = redeemData.getExIntegral();
            if (intergral != null) {
                // Appending "" turns the Long into its decimal text. When it is null the text is
                // not touched, so a recycled row keeps the previous record's number.
                vh.tvIntegral.setText(intergral + "");
            }
            vh.tvIntegralHint.setText(BaseApplication.getContext().getString(R.string.redeem_zm_intergral));
            // An empty or null code is formatted as "", so the label shows with a blank value
            // rather than "null".
            String studyCode = redeemData.getStudyCode();
            if (TextUtils.isEmpty(studyCode))
                studyCode = "";
            vh.tvRedeemCode.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_code_str), studyCode));
            String exTime = redeemData.getExTime();
            if (TextUtils.isEmpty(exTime))
                exTime = "";
            else {
                // `exTime` must be a decimal millisecond string. Any non-numeric text throws
                // `NumberFormatException`, which blanks the date after printing the stack trace.
                try {
                    exTime = dealTime(Long.valueOf(exTime));
                } catch (NumberFormatException exception) {
                    exTime = "";
                    exception.printStackTrace();
                }
            }
            vh.tvRedeemDate.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_date), exTime));
            boolean isZhuanShu = false;
            // A positive count selects the `_blue` scheme. A null, zero or negative count keeps
            // the default one.
            if (redeemData.getCountNum() != null && redeemData.getCountNum() > 0) {
                isZhuanShu = true;
            }
            initBackground(isZhuanShu, vh.llContent, vh.rlBottomLayout);
            setTextShader(vh.tvName, isZhuanShu);
            setTextShader(vh.tvIntegral, isZhuanShu);
            setTextShader(vh.tvIntegralHint, isZhuanShu);
            // Only the first row gets 15dp of top padding. Every row has 15dp at the bottom, so
            // the gap between cards is a single 15dp.
            if (position == 0) {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(15), DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
            } else {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
            }
        }
    }

    /**
     * 初始化收费课程Holder
     *
     * @param vh
     * @param position
     */
    private void initSubjectHolder(SubjectHolder vh, int position) {
        // Same steps as `initIntegralHolder`, except it sets the head label instead of the points
        // and fills the nested commodity list.
        RedeemModel redeemData = mDataList.get(position);
        if (redeemData != null) {
            vh.tvName.setText(redeemData.getTitle());
            vh.tvHead.setText(BaseApplication.getContext().getString(R.string.redeem_lesson_name));
            String studyCode = redeemData.getStudyCode();
            if (TextUtils.isEmpty(studyCode))
                studyCode = "";
            vh.tvRedeemCode.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_code_str), studyCode));
            String exTime = redeemData.getExTime();
            if (TextUtils.isEmpty(exTime))
                exTime = "";
            else {
                try {
                    exTime = dealTime(Long.valueOf(exTime));
                } catch (NumberFormatException exception) {
                    exTime = "";
                    exception.printStackTrace();
                }
            }
            vh.tvRedeemDate.setText(String.format(BaseApplication.getContext().getString(R.string.redeem_date), exTime));
            boolean isZhuanShu = false;
            if (redeemData.getCountNum() != null && redeemData.getCountNum() > 0) {
                isZhuanShu = true;
            }
            initBackground(isZhuanShu, vh.llContent, vh.rlBottomLayout);
            setTextShader(vh.tvName, isZhuanShu);
            setTextShader(vh.tvHead, isZhuanShu);
            //初始化嵌套的recyclerview
            initRecyclerView(vh.recyclerView, redeemData.getCommodities(), isZhuanShu);
            if (position == 0) {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(15), DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
            } else {
                vh.llRoot.setPadding(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
            }
        }
    }

    /**
     * Views of the integral card. Every reference is looked up once when the holder is built and
     * reused on each bind.
     */
    public class IntegralHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvIntegral;
        TextView tvIntegralHint;
        TextView tvRedeemCode;
        TextView tvRedeemDate;
        LinearLayout llContent;
        LinearLayout llRoot;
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


    /**
     * Views of the commodity card, including the nested RecyclerView that `initRecyclerView` fills
     * for each record.
     */
    public class SubjectHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        LinearLayout llRoot;
        TextView tvName;
        TextView tvHead;
        TextView tvRedeemCode;
        TextView tvRedeemDate;
        RelativeLayout rlBottomLayout;
        RecyclerView recyclerView;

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
     * 动态修改控件的文字阴影颜色
     *
     * @param textView
     * @param isZhuanshu
     */
    private void setTextShader(TextView textView, boolean isZhuanshu) {
        if (textView != null) {
            int color;
            if (isZhuanshu) {
                color = Color.parseColor("#28A2D4");
            } else {
                color = Color.parseColor("#416AD5");
            }
            textView.setShadowLayer(4.0f, 0.0f, 2.0f, color);
        }
    }
}
