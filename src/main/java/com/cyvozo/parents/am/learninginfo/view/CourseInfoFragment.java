/*
 * A course info card with two modes chosen by setCourseInfoType: "formalCourse" shows a row of
 * report buttons, and any other value shows the booking detail block. setCourseInfoType must be
 * called before initView, because initView calls equals on the stored type and a null value would
 * throw. The report buttons are built from courseInfoModel.reportNum, and setData rebuilds them by
 * removing the old count from the front of the container. Every click, on the bound views or on
 * the built buttons, goes through myClickListener, which opens an activity or a dial dialog
 * depending on the view id.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.listener.ICourseClickListener;
import com.cyvozo.parents.am.learninginfo.model.CourseInfoModel;
import com.cyvozo.parents.am.learninginfo.presenter.CourseInfoPresenter;
import com.cyvozo.parents.am.reviewlesson.CourseReportActivity;
import com.cyvozo.parents.am.reviewlesson.EvaluationActivity;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.base.BaseMvpFragment;
import com.zenvevio.lib.common.dialog.CommonDialogStyle;
import com.zenvevio.lib.common.dialog.WithoutFoxDialog;
import com.zenvevio.lib.common.utils.ScreenUtils;

import java.util.HashMap;

public class CourseInfoFragment extends BaseMvpFragment<CourseInfoView, CourseInfoPresenter> implements CourseInfoView {
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_course_status_click)
    TextView tvCourseStatusClick;
    @BindView(R.id.ll_course_info_container)
    LinearLayout llCourseInfoContainer;
    @BindView(R.id.ll_course_detail)
    LinearLayout llCourseDetail;
    @BindView(R.id.rl_book_course_detail)
    RelativeLayout rlBookCourseDetail;
    @BindView(R.id.tv_status_summary)
    TextView tvStatusSummary;
    @BindView(R.id.tv_book_status)
    TextView tvBookStatus;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_contact_cc)
    TextView tvContactCC;

    /**
     * This model is a default until setData replaces it. The report buttons are built from it in
     * initView and rebuilt in setData.
     */
    private CourseInfoModel courseInfoModel = new CourseInfoModel();
    /**
     * Becomes true once getLayoutId has been called and stays true; isInit exposes it.
     */
    private boolean bInit = false;
    private String strCourseType;
    private ICourseClickListener courseClickListener;

    /**
     * Dispatches on view id. Of the generated buttons, only tv_history_course and tv_score_analyse
     * have cases; tv_test_course_report and tv_course_arrangement reach the default branch and do
     * nothing.
     */
    View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_history_course:
                    jumpToActivity(CourseReportActivity.class, null);
                    break;
                case R.id.tv_score_analyse:
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("webUrl", "http://www.163.com");
                    jumpToActivity(WebViewActivity.class, parms);
                    break;
                case R.id.tv_contact_cc:
                    // The dialog shows the number with a cancel button on the left and a call
                    // button on the right. Only the right button opens the dialer.
                    CommonDialogStyle commonDialogStyle = new CommonDialogStyle("021-00000000", "取消",
                            "呼叫", true, 0, 0, 0, 0, "", false, 0);
                    WithoutFoxDialog dialog = new WithoutFoxDialog(getContext(), commonDialogStyle, new WithoutFoxDialog.dialogOnClickListener() {
                        @Override
                        public void leftBtnOnclick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightBtnOnclick(Dialog dialog) {
                            dialog.dismiss();
                            // ACTION_DIAL only fills the number into the dialer, and the user
                            // still has to place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:021-00000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                    break;
                case R.id.tv_teacher_name:
                    // parms was declared in the tv_score_analyse case, and all cases share the
                    // switch block's scope, so here it is only reassigned.
                    parms = new HashMap<>();
                    parms.put("webUrl", "http://www.baidu.com");
                    jumpToActivity(WebViewActivity.class, parms);
                    break;
                case R.id.tv_course_status_click:
                    jumpToActivity(EvaluationActivity.class, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The returned fragment has no course type set yet, so the caller must call setCourseInfoType
     * before its view is created.
     */
    public static CourseInfoFragment getInstance() {
        return new CourseInfoFragment();
    }

    // "formalCourse" 显示课程报告入口，其他显示预约课程信息
    public void setCourseInfoType(String strType){
        strCourseType = strType;
    }

    @Override
    public CourseInfoPresenter createPresenter() {
        return new CourseInfoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void setData(CourseInfoModel data) {
        // The old count is read before the model is replaced, because the number of views to
        // remove must match the buttons built from the previous model.
        int oldNum = courseInfoModel.reportNum;
        courseInfoModel = data;
        // The null check covers calls made before the views are bound or after unbind; in that
        // case, or outside formalCourse mode, only the model is stored. The report buttons always
        // take the first reportNum children of the container, so with an old count of 4 and a new
        // one of 2, children 0 to 3 are removed and two new buttons go in at 0 and 1.
        if (llCourseInfoContainer != null && "formalCourse".equals(strCourseType)) {
            if (oldNum > 0) {
                llCourseInfoContainer.removeViews(0, oldNum);
            }
            addCourseReport();
        }
    }

    /**
     * The result comes back through setData. If the report buttons are already built, they are
     * rebuilt from the new model.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getCourseInfo(pullToRefresh);
    }

    @Override
    public int getLayoutId() {
        bInit = true;   // 标记Fragment已初始化
        return R.layout.fragment_course_info;
    }

    public boolean isInit(){
        return  bInit;
    }

    @Override
    public void initView() {
        // Calls equals on strCourseType itself, so a type that was never set throws a
        // NullPointerException here.
        if (strCourseType.equals("formalCourse")){
            llCourseDetail.setVisibility(View.VISIBLE);
            rlBookCourseDetail.setVisibility(View.GONE);
            addCourseReport();
        }else {
            llCourseDetail.setVisibility(View.GONE);
            rlBookCourseDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        tvTeacherName.setOnClickListener(myClickListener);
        tvCourseStatusClick.setOnClickListener(myClickListener);
        tvContactCC.setOnClickListener(myClickListener);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    public void setCourseClickListener(ICourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
    }

    // 动态增加课程报告
    private void addCourseReport(){
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        //  按需增添历史课程、测评课报告、课程规划、成绩分析
        for (int i = 0; i < courseInfoModel.reportNum; i++) {
            TextView textView = new TextView(getContext());
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.corners_rectangle_gray_5));
            textView.setGravity(Gravity.CENTER);
            if (i == 0) {
                textView.setText("历史课程");
                textView.setId(R.id.tv_history_course);
            } else if (i == 1) {
                textView.setText("测评课报告");
                textView.setId(R.id.tv_test_course_report);
            } else if (i == 2) {
                textView.setText("课程规划");
                textView.setId(R.id.tv_course_arrangement);
            } else if (i == 3) {
                textView.setText("成绩分析");
                textView.setId(R.id.tv_score_analyse);
            }
            textView.setOnClickListener(myClickListener);
            // Weight 1 on every button splits the row's width evenly, and the 4 dp margins on each
            // side keep them apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(ScreenUtils.dip2px(getContext(), 4), 0, ScreenUtils.dip2px(getContext(), 4), 0);
            textView.setLayoutParams(params);
            // Inserting at index i keeps the buttons ahead of any other children, which is what
            // the removeViews(0, oldNum) call in setData relies on.
            llCourseInfoContainer.addView(textView, i);
        }
    }

    private void jumpToActivity(Class<? extends Activity> clazz, HashMap<String, String> parms) {
        Intent intent = new Intent(getContext(), clazz);
        // Only entries whose key and value are both non-null become string extras, and a null or
        // empty map starts the activity with no extras.
        if (parms != null && !parms.isEmpty()) {
            for (String key : parms.keySet()) {
                if (!(key == null || parms.get(key) == null)) {
                    intent.putExtra(key, parms.get(key));
                }
            }
        }
        getContext().startActivity(intent);

    }
}
