/*
 * Supplies rows for the evaluation list using a single view type, inflating each row from
 * my_evaluation_item and binding its views in the holder. onBind writes the title and participant
 * count, loads the cover image with Glide using rounded corners, and forwards taps on the row
 * container to the OnItemListener with the row's position. setOnItemListener has to be called
 * before any row can be tapped.
 */
package com.cyvozo.parents.am.usercenter.myevaluation.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CornersTransform;
import com.cyvozo.parents.am.usercenter.myevaluation.model.MyEvaluationBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;

import java.util.ArrayList;

public class EvaluationAdapter extends BaseRecyclerAdapter<MyEvaluationBean> {

    private Activity context;
    private OnItemListener mOnItemListener;

    public EvaluationAdapter(Activity context, ArrayList<MyEvaluationBean> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every row uses the same layout, so the view type is always 0.
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_evaluation_item, parent, false);
        return new MyEvaluationViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, final int realPosition, int itemViewType) {

        // mDatas is the base adapter's list, and realPosition indexes it directly.
        MyEvaluationBean data = mDatas.get(realPosition);
        final MyEvaluationViewHolder holder = (MyEvaluationViewHolder) viewHolder;

        holder.tvEvaluationTitle.setText(data.getTitle());
        // The count is wrapped in a big tag so that Html.fromHtml draws the number larger than the
        // text around it.
        holder.tvEvaluationNum.setText(Html.fromHtml("已有<big>" + data.getJoinedNumber() + "</big>人进行测试"));

        holder.toEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // realPosition is captured at bind time, so the listener receives the position the
                // row had when it was last bound.
                mOnItemListener.onItemClick(view, realPosition);
            }
        });

        // The gray placeholder shows until the image loads, and DiskCacheStrategy.ALL keeps both
        // the source image and the transformed image on disk.
        Glide.with(context).load(data.getImage())
                .centerCrop()
                .crossFade()
                .transform(new CornersTransform(context, 5.0F))
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.corners_rectangle_gray_ec)
                .into(holder.bgIv);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);
    }

    class MyEvaluationViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_evaluation_title)
        TextView tvEvaluationTitle;
        @BindView(R.id.tv_evaluation_num)
        TextView tvEvaluationNum;
        @BindView(R.id.bg_iv)
        ImageView bgIv;
        @BindView(R.id.to_evaluation_rl)
        RelativeLayout toEvaluation;

        public MyEvaluationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
