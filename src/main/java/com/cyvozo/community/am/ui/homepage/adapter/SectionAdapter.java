/*
 * Binds a user's sections to me_column_item rows, writing the name, making column_container a
 * child-click target and setting the icon.
 */
package com.cyvozo.community.am.ui.homepage.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.ui.homepage.widgets.OvalImageView;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.List;

public class SectionAdapter extends BaseQuickAdapter<UserInfoModel.SectionsBean,BaseViewHolder>{

    /**
     * Holds the icon view of the last bound row only; convert overwrites it each time.
     */
    private OvalImageView mIconView;

    public SectionAdapter(List<UserInfoModel.SectionsBean> list) {
        super(R.layout.me_column_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.SectionsBean item) {

        mIconView = helper.getView(R.id.iv_icon);

        helper.setText(R.id.tv_topic, item.getName())
                .addOnClickListener(R.id.column_container);
        // When getLogo() is empty the placeholder is set directly without Glide; otherwise Glide
        // loads getRecommendLogo(), showing placeholder_bg while loading and on error.
        if (StringUtils.isEmpty(item.getLogo())) {
            mIconView.setImageResource(R.drawable.placeholder_bg);
        }else {
            Glide.with(mContext)
                    .load(item.getRecommendLogo())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg).into(mIconView);
        }
    }
}
