/*
 * Drives the home layout used when there is no logged-in state. The constructor binds the layout's
 * views with ButterKnife, registers the fake title bar with MainActivity and keeps the caller's
 * click listener. onShow fills the avatar and the studying-count row from a LearningInfoNewModel.
 * onViewClicked turns taps into integer codes for that listener, and getVideoContainer exposes the
 * ll_player_container layout.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.ILearningInfoHomeLayoutHelper;
import com.cyvozo.parents.am.learninginfoNew.model.LearningInfoNewModel;

public class HomeNotLoginViewHelper implements ILearningInfoHomeLayoutHelper {

    @BindView(R.id.rl_studying_num)
    RelativeLayout rlStudyingNum;
    @BindView(R.id.tv_studying_student)
    TextView tvStudyingStudent;
    @BindView(R.id.tv_studying_num)
    TextView tvStudyingNum;
    @BindView(R.id.tv_studying_desc)
    TextView tvStudyingDesc;
    @BindView(R.id.iv_online_icon)
    View ivOnlineIcon;
    @BindView(R.id.tv_info_cnt)
    View tvInfoCnt;
    @BindView(R.id.iv_info_icon)
    View ivInfoIcon;

    /**
     * Receives the codes sent by onViewClicked; when it is null, every tap is silently ignored.
     */
    LearningInfoNewMvpLceFragment.IOnClickListener clickListener;
    @BindView(R.id.civ_image)
    CircleImageView civImage;
    @BindView(R.id.fake_title)
    RelativeLayout rlFakeTitle;
    Context context;
    @BindView(R.id.ll_player_container)
    LinearLayout llPlayerContainer;
    @BindView(R.id.rl_add_child)
    View rlAddChild;

    /**
     * bind must come before setFakeTitle, because rlFakeTitle is only assigned by the binding;
     * swapping the two would pass null.
     */
    public HomeNotLoginViewHelper(Context context, View view, View rootView, LearningInfoNewMvpLceFragment.IOnClickListener listener) {
        clickListener = listener;
        this.context = context;
        ButterKnife.bind(this, view);
        MainActivity.setFakeTitle(rlFakeTitle);
    }
    @Override
    public void onGetData() {
    }

    @Override
    public void onSwitchLayout() {

    }
    /**
     * Each listed id is sent as a fixed code with a null second argument; for example, tapping
     * either ll_book_course or iv_book_course sends 10. Any id not handled in the switch does
     * nothing.
     */
    @OnClick({R.id.iv_info_icon, R.id.iv_online_icon, R.id.rl_add_child,R.id.civ_image, R.id.ll_book_course,
            R.id.iv_book_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_info_icon:
                if (clickListener != null) {
                    clickListener.onViewClick(3, null);
                }
                break;
            case R.id.iv_online_icon:
                if (clickListener != null) {
                    clickListener.onViewClick(2, null);
                }
                break;
            case R.id.ll_book_course:
            case R.id.iv_book_course:
                if (clickListener != null) {
                    clickListener.onViewClick(10, null);
                }
                break;
            case R.id.civ_image:
                if (clickListener != null) {
                    clickListener.onViewClick(4, null);
                }
                break;
            case R.id.rl_add_child:
                if (clickListener != null) {
                    clickListener.onViewClick(11, null);
                }
                break;
        }
    }

    public LinearLayout getVideoContainer() {
        return llPlayerContainer;
    }

    @Override
    public void onShow(LearningInfoNewModel bean){
        // Without child info the default head image is loaded directly. With child info, the same
        // image serves as the placeholder while the head image loads and as the fallback if that
        // load fails.
        if (bean.getChildInfo()!=null) {
            Glide.with(context).load(bean.getChildInfo().getHeadImg())
                    .placeholder(R.mipmap.default_head_img).error(R.mipmap.default_head_img).into(civImage);
        }else {
            Glide.with(context).load(R.mipmap.default_head_img).into(civImage);
        }

        // The studying-count row is shown only when the model has a count panel; otherwise it is
        // set to GONE so it takes no space in the layout.
        if(bean.getLearningCountPanel() != null){
            tvStudyingNum.setText(bean.getLearningCountPanel().getLearningCountStr());
            rlStudyingNum.setVisibility(View.VISIBLE);
        }else {
            rlStudyingNum.setVisibility(View.GONE);
        }
    }
}
