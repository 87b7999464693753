/*
 * Fills the home screen for a linked child from a LearningInfoNewModel and turns taps on it into
 * numeric codes for the fragment's listener. The constructor binds the layout's views into the
 * annotated fields and hands the fake title bar to MainActivity. onShow then copies the child's
 * name, grade, note, avatar and ability stars. It also shows the switch-child entry only when
 * there is more than one child, and writes the agenda and remaining-hours text. getVideoContainer
 * lets the caller place a player into this layout.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.ILearningInfoHomeLayoutHelper;
import com.cyvozo.parents.am.learninginfoNew.model.LearningInfoNewModel;
import com.zenvevio.lib.common.utils.ImagePrexUtil;

/**
 * 类描述：首页有关联学生（无购买课程）
 */
public class HomeLoginNoCourseViewHelper implements ILearningInfoHomeLayoutHelper {

    /**
     * Every view field below is null until ButterKnife.bind runs in the constructor, and unbind
     * sets them to null again, so use them only between those two points.
     */
    @BindView(R.id.civ_child_logo) CircleImageView civImage;                //小孩头像
    @BindView(R.id.rl_sw_child)    View             rlSwitchChild;          //切换孩子
    @BindView(R.id.iv_online_icon) ImageView        ivOnlineIcon;           //客服
    @BindView(R.id.iv_info_icon)   ImageView        ivInfoIcon;             //消息
    @BindView(R.id.tv_info_cnt)    TextView         tvInfoCnt;              //未读消息数
    @BindView(R.id.iv_book_course) ImageView        ivBookCourse;           //预约课程
    @BindView(R.id.tv_studying_num) TextView tvStudyingNum;           //正在学习人数
    @BindView(R.id.tv_studying_student) TextView tvStudyingStudent;
    @BindView(R.id.tv_studying_desc) TextView        tvStudyingDesc;
    @BindView(R.id.tv_name)        TextView         tvName;                 //小孩姓名
    @BindView(R.id.tv_grade)       TextView         tvGrade;                //小孩年级
    @BindView(R.id.ll_course_agenda)         View             llCourseAgenda;         //等待上课课程
    @BindView(R.id.ll_course_hour) View             llCourseHour;           //剩余课时
    @BindView(R.id.tv_slogan)      TextView         tvSlogan;               //个性签名
    @BindView(R.id.tv_course_agenda)         TextView             tvCourseAgenda;         //等待上课课程
    @BindView(R.id.tv_course_hour) TextView         tvCourseHour;           //剩余课时
    @BindView(R.id.ll_learning_ability_container)  LinearLayout     llAbilityContainer;     //孩子能力
    @BindView(R.id.ll_player_container) LinearLayout llPlayerContainer; //视频播放区
    @BindView(R.id.fake_title)     RelativeLayout   rlFakeTitle;            //假的title
    /**
     * Receives the click codes. If it is null, every tap is ignored.
     */
    private LearningInfoNewMvpLceFragment.IOnClickListener clickListener;
    /**
     * Kept for the Glide avatar load and the string lookups in onShow.
     */
    private Context          context;

    /**
     * Maps each tapped view id to a fixed code. Both booking views share code 10, and the second
     * argument is always null.
     */
    @OnClick({R.id.civ_child_logo, R.id.rl_sw_child, R.id.iv_online_icon, R.id.iv_info_icon, R.id.iv_book_course,
              R.id.ll_book_course, R.id.ll_child_ability, R.id.ll_course_agenda, R.id.ll_course_hour, R.id.tv_slogan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_child_logo:
                if (clickListener != null) {
                    clickListener.onViewClick(4, null);
                }
                break;
            case R.id.rl_sw_child:
                if (clickListener != null) {
                    clickListener.onViewClick(6, null);
                }
                break;
            case R.id.iv_online_icon:
                if (clickListener != null) {
                    clickListener.onViewClick(2, null);
                }
                break;
            case R.id.iv_info_icon:
                if (clickListener != null) {
                    clickListener.onViewClick(3, null);
                    // The unread badge is hidden only when a listener exists. With a null listener
                    // this tap changes nothing.
                    tvInfoCnt.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_book_course:
            // The icon case falls through to the row case, so a tap on either one sends the same
            // code.
            case R.id.ll_book_course://预约课程
                if (clickListener != null) {
                    clickListener.onViewClick(10, null);
                }
                break;
            case R.id.ll_child_ability:
                if (clickListener != null) {
                    clickListener.onViewClick(5, null);
                }
                break;
            case R.id.ll_course_agenda:
                if (clickListener != null) {
                    clickListener.onViewClick(8, null);
                }
                break;
            case R.id.ll_course_hour:
                if (clickListener != null) {
                    clickListener.onViewClick(7, null);
                }
                break;
            case R.id.tv_slogan:
                if (clickListener != null) {
                    clickListener.onViewClick(12, null);
                }
                break;
        }
    }

    public HomeLoginNoCourseViewHelper(Context context, View contentView, View titleRoot,
                                       LearningInfoNewMvpLceFragment.IOnClickListener onClickListener) {
        clickListener = onClickListener;
        this.context = context;
        // Binding must come before setFakeTitle, because rlFakeTitle stays null until ButterKnife
        // fills it from contentView. A missing id in contentView throws here.
        ButterKnife.bind(this, contentView);
        MainActivity.setFakeTitle(rlFakeTitle);
    }

    /**
     * model must be non-null. Any part whose source value is null keeps the text or content it
     * already showed.
     */
    @Override
    public void onShow(LearningInfoNewModel model) {
        //孩子信息
        if (model.getChildInfo() != null) {
            tvGrade.setText(model.getChildInfo().getGrade());
            tvName.setText(model.getChildInfo().getName());
            tvSlogan.setText(model.getChildInfo().getNote());
            // The avatar URL is built by ImagePrexUtil from the child's head image. The
            // placeholder and error image are chosen by gender before into() starts the load.
            DrawableTypeRequest<String> dtr = Glide.with(context).load(ImagePrexUtil.ImageUrl(model.getChildInfo()
                                                                                                   .getHeadImg()));
            // Gender 1 picks the boy picture and 0 the girl picture. Any other value, such as 2 or
            // -1, picks the unknown picture.
            if (model.getChildInfo().getGender() == 1) {
                dtr.placeholder(R.mipmap.study_pic_boy).error(R.mipmap.study_pic_boy);
            } else if (model.getChildInfo().getGender() == 0) {
                dtr.placeholder(R.mipmap.study_pic_gril).error(R.mipmap.study_pic_gril);
            } else {
                dtr.placeholder(R.mipmap.study_pic_unknow).error(R.mipmap.study_pic_unknow);
            }
            dtr.into(civImage);
            // 能力
            if (model.getChildInfo().getCapabilityLevel() != null) {
                // Stars are drawn only when the level is non-null. Otherwise llAbilityContainer
                // keeps whatever it held.
                LearningInfoNewMvpLceFragment.displayAbilityStar(context,llAbilityContainer,
                                                                 model.getChildInfo().getCapabilityLevel());
            }
        }

        //孩子个数
        if (model.getHasChildNum() > 1) {
            // Two or more children show the switch entry, and one or zero hide it.
            rlSwitchChild.setVisibility(View.VISIBLE);
        } else {
            rlSwitchChild.setVisibility(View.GONE);
        }

        //学习人数
        if (model.getLearningCountPanel() != null) {
            tvStudyingNum.setText(model.getLearningCountPanel().getLearningCountStr());
        }

        //无消息数
        tvInfoCnt.setVisibility(View.GONE);

        // The agenda text is always the fixed no-agenda string, whatever the model holds.
        tvCourseAgenda.setText(context.getString(R.string.no_course_agenda_now));

        // The hour count is turned into text with + "" and placed into the course_hour_now format.
        // For example, 3 hours left puts "3" into that format, while 0 or a negative count shows
        // the no-hours string.
        if (model.getLeftCourseHours() > 0) {
            tvCourseHour.setText(String.format(context.getString(R.string.course_hour_now),
                                               model.getLeftCourseHours() + ""));
        } else {
            tvCourseHour.setText(context.getString(R.string.no_course_hour_now));
        }
    }

    @Override
    public void onSwitchLayout() {
    }

    @Override
    public void onGetData() {

    }

    /**
     * Exposes the player area so the caller can add a video view into this helper's layout.
     */
    public LinearLayout getVideoContainer() {
        return llPlayerContainer;
    }
}
