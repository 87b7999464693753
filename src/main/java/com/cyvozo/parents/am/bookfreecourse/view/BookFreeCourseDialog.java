/*
 * Runs the free-course booking form. It loads grade and subject choices, pre-fills and locks known
 * student details, submits through BookFreeCoursePresenter and reports every outcome to
 * BookCourseDialogListener. onCreate finds the widgets before starting the grade request, because
 * the success callback writes into them and enables the submit button, which starts disabled.
 * Rolling the grade wheel reloads the subject wheel from a grade-to-subjects map. Logged-out users
 * also get a verification-code row with a 60-second resend countdown. Form requests and the code
 * request each track their own progress dialog.
 */
package com.cyvozo.parents.am.bookfreecourse.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxiaoke.packer.helper.PackerNg;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.model.BookingInfoBean;
import com.cyvozo.parents.am.bookfreecourse.model.GradeInfoBean;
import com.cyvozo.parents.am.bookfreecourse.presenter.BookFreeCoursePresenter;
import com.cyvozo.parents.am.citypicker.WheelRecyclerView;
import com.cyvozo.parents.am.commonview.EditTextDel;
import com.cyvozo.parents.am.register.presenter.GetCodePresenterImp;
import com.cyvozo.parents.am.register.view.GetCodeView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookFreeCourseDialog extends Dialog implements View.OnClickListener, BookFreeCourseView, GetCodeView {

    private ImageView ivClose;
    private TextView btnSubmit;

    private WheelRecyclerView wheelGrade;
    private WheelRecyclerView wheelSubject;

    /**
     * Grade labels in server order; filled once in onGetGradeSuccess and indexed by wheel position
     * in onGradeWheelRoll.
     */
    private List<String> gradeList = new ArrayList<>();
    /**
     * Each grade's subject list, keyed by grade label.
     */
    private HashMap<String, List<String>> gradeCourseMap = new HashMap<>();
    /**
     * Indices of the default grade and subject in their lists; each stays 0 when its default
     * string is absent from the data.
     */
    private int defaultGradePos = 0;
    private int defaultSubjectPos = 0;

    /**
     * Current wheel choices sent with the booking; they start at the default strings and change
     * only through the wheel listeners.
     */
    private String strSelectGrade;
    private String strSelectSubject;

    private EditTextDel etMobile;
    private EditTextDel etName;
    private EditTextDel etVerifyCode;

    private LinearLayout llVerifyCode;
    private View codeLine;


    /**
     * Sent as the booking's channel field; set in initData.
     */
    private String channelProgram = "";

    private BookFreeCoursePresenter bookFreeCoursePresenter;

    /**
     * Progress dialog for the grade load and the booking request; each submit replaces it with a
     * new instance.
     */
    private ProgressDialog progressDialog;

    private String studentName;
    private String studentMobile;

    /**
     * Receives every outcome: a bean with an empty message on success, or null with a reason on
     * failure.
     */
    private BookCourseDialogListener bookStatusListener;

    /**
     * bookStatusListener must be non-null, because every result callback calls it without a check.
     */
    public BookFreeCourseDialog(@NonNull Context context, BookCourseDialogListener bookStatusListener) {
        super(context);
        this.bookStatusListener = bookStatusListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_free_course);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(false);
        // initView must run before initData, because the grade request's callbacks write into the
        // views found there.
        initView();
        initData();
    }


    private void initView() {
        wheelGrade = (WheelRecyclerView) findViewById(R.id.wheel_grade);
        wheelSubject = (WheelRecyclerView) findViewById(R.id.wheel_subject);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        etMobile = (EditTextDel) findViewById(R.id.et_mobile);
        etName = (EditTextDel) findViewById(R.id.et_name);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        llVerifyCode = (LinearLayout) findViewById(R.id.ll_verify_code);
        codeLine = findViewById(R.id.code_line);
        etVerifyCode = (EditTextDel) findViewById(R.id.et_verify_code);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_verify_code);

        btnSubmit.setOnClickListener(this);
        // Stays disabled until onGetGradeSuccess has filled the wheels, so no booking can go out
        // without grade data.
        btnSubmit.setEnabled(false);
        ivClose.setOnClickListener(this);

        tvGetVerifyCode.setOnClickListener(this);

        // These defaults are sent if the wheels never report a pick, and onGetGradeSuccess
        // searches for the same strings to place the wheels initially.
        strSelectGrade = "高一";
        strSelectSubject = "数学";

        //选择滚动轮
        wheelGrade.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                // Reloads the subject wheel with this grade's subjects before recording the grade.
                onGradeWheelRoll(position);

                strSelectGrade = data;
            }
        });

        wheelSubject.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {
                strSelectSubject = data;
            }
        });

        // Logged-out users must enter a verification code; for logged-in users the row is hidden
        // and submit sends an empty code.
        if(!isLoginStatus()){
            llVerifyCode.setVisibility(View.VISIBLE);
            codeLine.setVisibility(View.VISIBLE);
        }else{
            llVerifyCode.setVisibility(View.GONE);
            codeLine.setVisibility(View.GONE);
        }

    }

    private GetCodePresenterImp mGetCodePresenter;

    private void initData() {
        mGetCodePresenter = new GetCodePresenterImp(getContext(), this);
        // The channel comes from PackerNg's market value, which falls back to the UMENG_CHANNEL
        // manifest meta-data.
        channelProgram = PackerNg.getMarket(getContext(), PackageUtils.getAppMetaData(getContext(),"UMENG_CHANNEL"));
        bookFreeCoursePresenter = new BookFreeCoursePresenter(this);
        progressDialog = showProgressDialog(getContext(), "");
        // Shown once this form's own window is up; shown from here it would open beneath the form.
        getWindow().getDecorView().post(progressDialog::show);
        // The result arrives on the main thread in onGetGradeSuccess or onGetGradeFailed, and both
        // dismiss this progress dialog.
        bookFreeCoursePresenter.getGradeInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the resend countdown so it stops updating the code button once the form stops.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    private void onGradeWheelRoll(int position) {
        // gradeCourseMap is never null here; a grade with no entry yields null subjects, which go
        // to setData as they are.
        if (gradeCourseMap != null) {
            wheelSubject.setData(gradeCourseMap.get(gradeList.get(position)));
        }
    }
    private boolean isLoginStatus() {
        // Logged in means the session id is neither empty nor whitespace-only.
        return !StringUtils.isEmpty(BaseApplication.getSessonId()) && !StringUtils.isBlank(BaseApplication.getSessonId());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //预约试听课
                StatisticalBurialAgent.onEvent(getContext(),"home_mianfeishiting_yuyue");
                String strName = etName.getText().toString();
                String strMobile = etMobile.getText().toString();
                String strCode = etVerifyCode.getText().toString();
                // An empty code blocks submit only while the code row is visible; when the row is
                // hidden, an empty string is sent.
                if(StringUtils.isEmpty(strCode)){
                    if(llVerifyCode.getVisibility()== View.VISIBLE){
                        showToast("验证码不能为空");
                        return;
                    }else {
                        strCode = "";
                    }
                }
                // With valid input, the request starts, a fresh progress dialog replaces the field
                // and submit is disabled so a second tap can't send another request; the result
                // callbacks dismiss that dialog.
                if (checkValid(strName, strMobile)) {
                    bookFreeCoursePresenter.appointCourse(strName, strMobile, strSelectGrade, strSelectSubject,strCode,channelProgram);
                    progressDialog = showProgressDialog(getContext(), "");
                    progressDialog.show();
                    btnSubmit.setEnabled(false);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_verify_code:
                getVerifyCode();
                break;
            default:
                break;
        }
    }

    private String mobile;
    private TimeCount mTimeCount;
    private TextView tvGetVerifyCode;
    /*
     * 获取验证码
     * */
    private void getVerifyCode(){
        mobile = etMobile.getText().toString().trim();
        if (!StringUtils.isEmpty(mobile)) {
            if (RegexUtil.isPhoneNumber(mobile)) {
                // The countdown starts before the request is sent, so the button stays locked for
                // 60 seconds even if the code request fails.
                mTimeCount = new TimeCount(60000, 1000,tvGetVerifyCode);//第一个参数倒计时时间，第二个参数 时间计算单位（这里用毫秒）
                mTimeCount.start();
                mGetCodePresenter.getCode(mobile, "booking");
            } else {
                ToastDialog.showToast(getContext(), "目前只支持11位数字手机号");
            }
        } else {
            ToastDialog.showToast(getContext(), getContext().getString(R.string.phone_not_null));
        }
    }
    @Override
    public void showProgress(String msg) {
        // GetCodeView callbacks use their own dialog field, so they never replace the form's
        // progressDialog.
        mProgressDialog = showProgressDialog(getContext(),msg);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Nothing to do on success, because the countdown already started when the code was requested.
     */
    @Override
    public void getCodeSuccess() {

    }

    /**
     * On each tick it locks the code button and shows the seconds left, then restores the button
     * and label on finish; getVerifyCode creates one per request.
     */
    class TimeCount extends CountDownTimer {
        TextView mGetViewCode;
        //第一个参数倒计时时间，第二个参数 时间计算单位（这里用毫秒）
        public TimeCount(long millisInFuture, long countDownInterval, TextView mGetViewCode) {
            super(millisInFuture, countDownInterval);
            this.mGetViewCode = mGetViewCode;
        }
        @Override
        public void onFinish() {
            if (mGetViewCode != null) {
                mGetViewCode.setClickable(true);
                mGetViewCode.setSelected(true);
                mGetViewCode.setText("获取验证码");
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if (mGetViewCode != null) {
                mGetViewCode.setClickable(false);
                mGetViewCode.setSelected(false);
                // Uses integer seconds, so 59500 ms left shows as 59.
                mGetViewCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }
    }
    /**
     * Checks in this order: name empty or blank, name format, mobile empty or blank, mobile
     * format. Only the first failure is toasted, and true means every check passed.
     */
    private boolean checkValid(String strName, String strMobile) {
        boolean bIsValid = false;
        if (StringUtils.isEmpty(strName) || StringUtils.isBlank(strName)) {
            showToast(getContext().getString(R.string.name));
        } else if (!RegexUtil.regexName(strName)) {
            showToast("请输入1-14位中英文");
        } else if (StringUtils.isEmpty(strMobile) || StringUtils.isBlank(strMobile)) {
            showToast(getContext().getString(R.string.phone_not_null));
        } else if (!RegexUtil.isPhoneNumber(strMobile)) {
            showToast(getContext().getString(R.string.phone_wrong));
        } else {
            bIsValid = true;
        }
        return bIsValid;
    }

    private void showToast(String str) {
        ToastDialog.showToast(getContext(), str);
    }

    @Override
    public void onGetGradeSuccess(BookingInfoBean bookingInfoBean) {
        // Known details are filled in and made unfocusable so they can't be edited; empty values
        // leave the field editable.
        studentName = bookingInfoBean.getStudentName();
        studentMobile = bookingInfoBean.getMobile();

        if(StringUtils.isEmpty(studentName)){
            etName.setFocusable(true);
        }else{
            etName.setFocusable(false);
            etName.setText(studentName);
        }
        if(StringUtils.isEmpty(studentMobile)){
            etMobile.setFocusable(true);
        }else{
            etMobile.setFocusable(false);
            etMobile.setText(studentMobile);
        }

        ArrayList<GradeInfoBean> gradeInfoList = bookingInfoBean.getGradeSubjectInfo();
        // A repeated grade appears twice in gradeList but keeps only its last subject list in the
        // map, and defaultGradePos takes the last match.
        for (int i = 0; i < gradeInfoList.size(); i++) {
            String strGrade = gradeInfoList.get(i).getGrade();
            gradeList.add(strGrade);
            if (strGrade.equals("高一")) {
                defaultGradePos = i;
            }
            gradeCourseMap.put(strGrade, gradeInfoList.get(i).getSubject());//各学年与科目List对应
        }

        wheelGrade.setData(gradeList);//年级
        // The subject wheel starts on the default grade's subjects; if that grade is missing, the
        // wheel is left without data.
        List<String> subjectList = null;
        if (gradeCourseMap != null) {
            subjectList = gradeCourseMap.get("高一");
        }

        if (subjectList != null) {
            for (int j = 0; j < subjectList.size(); j++) {
                if (subjectList.get(j).equals("数学")) {
                    defaultSubjectPos = j;
                }
            }
            wheelSubject.setData(subjectList);//科目
        }

        // Both wheels are selected at their default index plus 2; for example, grade index 0
        // becomes setSelect(2).
        wheelGrade.setSelect(defaultGradePos + 2);
        wheelSubject.setSelect(defaultSubjectPos + 2);

        // Enabling submit here is what makes the form usable after loading.
        btnSubmit.setEnabled(true);
        dismissDialog(progressDialog);
    }

    public interface BookCourseDialogListener {
        void onBookStatus(BookBean bookBean,String strMsg);
    }

    private ProgressDialog mProgressDialog;
    /**
     * Builds the dialog but does not show it; callers call show. An empty message gets the default
     * loading text.
     */
    public ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_drawa));
        if (StringUtils.isEmpty(msg)) {
            progressDialog.setMessage("加载数据中，请稍后...");
        } else {
            progressDialog.setMessage(msg);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * The null check and isShowing check let this run whether or not the dialog was ever created
     * or shown.
     */
    public void dismissDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGetGradeFailed() {
        // Notifies the listener with a null bean and a reason, then toasts; submit stays disabled
        // because the grades never loaded.
        dismissDialog(progressDialog);
        bookStatusListener.onBookStatus(null,"获取年级失败");
        showToast("系统忙，请稍后再试！");
    }

    @Override
    public void onAppointSuccess(BookBean bookBean) {
        // An empty message marks success for the listener.
        bookStatusListener.onBookStatus(bookBean,"");
        progressDialog.dismiss();
    }

    @Override
    public void onAppointFailed(String strMsg) {
        // strMsg is whatever the presenter passed: an empty string, the server's text or an
        // exception string.
        bookStatusListener.onBookStatus(null,strMsg);
        progressDialog.dismiss();
    }
}
