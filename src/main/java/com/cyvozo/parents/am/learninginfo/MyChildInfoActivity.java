/*
 * Shows a child's profile: an avatar plus name, grade, sex, phone, email, city, school and wish
 * school rows. The layout comes from getLayoutId, and onCreate sets the toolbar title, back icon
 * and back action. It then creates MyChildInfoPresenter and asks it for the data. Results come
 * back through the MyChildInfoView methods: progress is shown and hidden around the request, and
 * showChildInfo fills the avatar and rows.
 */
package com.cyvozo.parents.am.learninginfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.ItemView;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.learninginfo.bean.ChildInfoBean;
import com.cyvozo.parents.am.learninginfo.presenter.MyChildInfoPresenter;
import com.cyvozo.parents.am.learninginfo.view.MyChildInfoView;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * 我的资料
 */

public class MyChildInfoActivity extends BaseToolbarActivity implements MyChildInfoView {

    @BindView(R.id.child_head_iv)
    CircleImageView mIvChildHead;
    @BindView(R.id.niv_child_name)
    ItemView mChildName;
    @BindView(R.id.niv_child_grade)
    ItemView mChildGrade;
    @BindView(R.id.niv_child_sex)
    ItemView mChildSex;
    @BindView(R.id.niv_child_phone)
    ItemView mChildPhone;
    @BindView(R.id.niv_child_email)
    ItemView mChildEmail;
    @BindView(R.id.niv_child_city)
    ItemView mChildCity;
    @BindView(R.id.niv_child_school)
    ItemView mChildSchool;
    @BindView(R.id.niv_child_wish_school)
    ItemView mChildWishSchool;


    private MyChildInfoPresenter mMyChildPresenter;

    private ProgressDialog mProgressDialog;

    /**
     * Supplies the layout to the toolbar base activity in place of a setContentView call in
     * onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_child_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getString(R.string.my_child_info));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMyChildPresenter = new MyChildInfoPresenter(this, this);
        mMyChildPresenter.getChildInfo();
    }


    @Override
    public void showProgress(String msg) {
        // Creates a new dialog on each call, and mProgressDialog keeps only the latest, which is
        // the one hideProgress dismisses.
        mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog that is showing, so it does nothing before the first
        // showProgress or after an earlier dismiss.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void showChildInfo(ChildInfoBean childInfoBean) {
        // A null result leaves every view as it is.
        if (childInfoBean == null) {
            return;
        }
        // The avatar URL is built from the head image value by ImagePrexUtil before Glide loads
        // it.
        DrawableTypeRequest<String> drawableRequestBuilder = Glide.with(this).load(ImagePrexUtil.ImageUrl(childInfoBean.getHeadImg()));

        // Gender 1 uses the boy image and 0 the girl image; any other value uses the unknown
        // image. The chosen image serves as both placeholder and error image.
        if (childInfoBean.getGender() == 1) {
            drawableRequestBuilder.placeholder(R.mipmap.study_pic_boy)
                    .error(R.mipmap.study_pic_boy);
        } else if (childInfoBean.getGender() == 0) {
            drawableRequestBuilder.placeholder(R.mipmap.study_pic_gril)
                    .error(R.mipmap.study_pic_gril);
        } else {
            drawableRequestBuilder.placeholder(R.mipmap.study_pic_unknow)
                    .error(R.mipmap.study_pic_unknow);
        }
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk.
        // Both listener methods return false, so Glide still handles the target itself and shows
        // the error image on failure.
        drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).
                listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The null check and catch keep a late image callback from crashing once
                        // the view field has been cleared.
                        try {
                            if (null != mIvChildHead) {
                                mIvChildHead.setImageDrawable(resource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                }).into(mIvChildHead);

        if (childInfoBean != null) {
            // Each row is updated only when its value is non-empty, so a missing value leaves the
            // row's existing text.
            if (!StringUtils.isEmpty(childInfoBean.getName())) {
                mChildName.setRightText(childInfoBean.getName());
            }
            if (!StringUtils.isEmpty(childInfoBean.getGrade())) {
                mChildGrade.setRightText(childInfoBean.getGrade());
            }

            if (!StringUtils.isEmpty(childInfoBean.getSex())) {
                mChildSex.setRightText(childInfoBean.getSex());
            }
            if (!StringUtils.isEmpty(childInfoBean.getMobile())) {
                mChildPhone.setRightText(childInfoBean.getMobile());
            }
            if (!StringUtils.isEmpty(childInfoBean.getEmail())) {
                mChildEmail.setRightText(childInfoBean.getEmail());
            }
            if (!StringUtils.isEmpty(childInfoBean.getCity())) {
                mChildCity.setRightText(childInfoBean.getCity());
            }
            if (!StringUtils.isEmpty(childInfoBean.getSchool())) {
                mChildSchool.setRightText(childInfoBean.getSchool());
            }
            if (!StringUtils.isEmpty(childInfoBean.getWishSchool())) {
                mChildWishSchool.setRightText(childInfoBean.getWishSchool());
            }
        }
    }

}
