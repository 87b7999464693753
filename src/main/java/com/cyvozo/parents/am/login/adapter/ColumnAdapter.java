/*
 * Recycler adapter that shows each SelectColumnModel as one row with a round picture, a name and a
 * check box. onCreate inflates column_item into a ChildViewHolder, whose ButterKnife binding fills
 * its view fields. onBind then reads the model at realPosition from mDatas and writes its
 * background, name and checked state into those views. All rows share one view type.
 */
package com.cyvozo.parents.am.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.login.model.SelectColumnModel;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.glide.GlideCircleTransform;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;

public class ColumnAdapter extends BaseRecyclerAdapter<SelectColumnModel> {

    /**
     * Activity used both to inflate rows and as the Glide context.
     */
    private Activity context;

    public ColumnAdapter(Activity context, ArrayList<SelectColumnModel> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    public int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.column_item, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, int realPosition, int itemViewType) {
        SelectColumnModel data = mDatas.get(realPosition);
        final ChildViewHolder holder = (ChildViewHolder) viewHolder;
        // A non-empty background is loaded by Glide, center-cropped and then made circular, with
        // the gray oval shown while loading and on error. An empty one sets the gray oval
        // directly, which also replaces any image left in a recycled row.
        if (!StringUtils.isEmpty(data.getBackground())) {
            Glide.with(context).load(data.getBackground())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_gray_oval)
                    .error(R.drawable.bg_gray_oval)
                    .crossFade()
                    .bitmapTransform(new CenterCrop(context), new GlideCircleTransform(context))
                    .into(holder.columnIv);

        } else {
            holder.columnIv.setImageResource(R.drawable.bg_gray_oval);
        }
        holder.tvColumnName.setText(data.getName());
        // The checked state comes only from the model, so a recycled holder never keeps the
        // previous row's check.
        holder.cbColumnCheck.setChecked(data.isChecked());
        if (mDatas.get(realPosition).isChecked()) {
            holder.cbColumnCheck.setChecked(true);
        } else {
            holder.cbColumnCheck.setChecked(false);
        }

    }

    public class ChildViewHolder extends BaseViewHolder {
        @BindView(R.id.column_iv)
        ImageView columnIv;
        @BindView(R.id.column_name_tv)
        TextView tvColumnName;
        @BindView(R.id.column_cb_select)
        CheckBox cbColumnCheck;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
