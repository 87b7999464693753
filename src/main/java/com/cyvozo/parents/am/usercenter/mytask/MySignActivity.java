/*
 * Shows a monthly sign-in calendar with the user's point total, run of continuous days and sign
 * rules, and lets a logged-in user sign in for today. TaskPresenter.loadSignData answers in
 * onLoadedSignData, which builds the rules text once per load cycle, marks signed days through
 * updateCalendarView and styles the sign button. Pressing the button either opens LoginActivity
 * with request code 1 or calls taskPresenter.sign, whose result comes back in sign(). selYear,
 * selMonth and selDay hold the month being shown and build every query string, and a month change
 * reloads it. An RxBus subscription reloads on LoginStatus events and is released in onDestroy.
 */
package com.cyvozo.parents.am.usercenter.mytask;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.agendacalendar.decorators.DefaultEventDecorator;
import com.cyvozo.parents.am.agendacalendar.decorators.SelectedEventDecorator;
import com.cyvozo.parents.am.agendacalendar.decorators.ToDayTextDecorator;
import com.cyvozo.parents.am.application.ZMParentsAmApplication;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.login.LoginActivity;
import com.cyvozo.parents.am.login.bean.LoginStatus;
import com.cyvozo.parents.am.usercenter.mytask.bean.SignStatus;
import com.cyvozo.parents.am.usercenter.mytask.dialog.SignSuccessDialog;
import com.cyvozo.parents.am.usercenter.mytask.model.SignDataModel;
import com.cyvozo.parents.am.usercenter.mytask.model.SignModel;
import com.cyvozo.parents.am.usercenter.mytask.presenters.TaskPresenter;
import com.cyvozo.parents.am.usercenter.mytask.presenters.TaskPresenterImp;
import com.cyvozo.parents.am.usercenter.mytask.view.TaskView;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

/*
* 签到模块Activity
* */
public class MySignActivity extends BaseAppCompatActivity implements View.OnClickListener, TaskView {
    public static final String TAG = MySignActivity.class.getSimpleName();

    @BindView(R.id.tv_point_num)
    TextView tvPointNum;

    @BindView(R.id.calendarView)
    MaterialCalendarView mMaterialCalendarView;
    @BindView(R.id.tv_sign_day)
    TextView signDay;
    @BindView(R.id.btn_sign)
    TextView btnSign;
    @BindView(R.id.toolbar_left)
    TextView toolbar_left;
    @BindView(R.id.toolbar_mid)
    TextView toolbar_mid;
    @BindView(R.id.tv_rule1)
    TextView tvRule1;
    private DefaultEventDecorator mDefaultEventDecorator;
    private SelectedEventDecorator mSelectedEventDecorator;
    private ToDayTextDecorator mTodayTextDecorator;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;
    private UserTable userTable;
    private TaskPresenter taskPresenter;
    /**
     * Days drawn as signed; this same list is handed to both event decorators each time
     * updateCalendarView rebuilds them.
     */
    private ArrayList<CalendarDay> mEventDays = new ArrayList<>();//事件
    private SignSuccessDialog signSuccessDialog;
    private SignSuccessDialog.OnClickListener signClickListener;
    /**
     * Records from the last onLoadedSignData, kept so sign() can redraw the calendar with the new
     * sign date added.
     */
    private List<SignDataModel.MonthlySignInRecord> monthlySignInRecordList;
    /**
     * Set only by updateCalendarView when a signed record falls on today; onLoadedSignData then
     * shows the tomorrow-points button style.
     */
    private boolean bTodaySign = false;    //标记今天是否签到了
    private Subscription rxSubscription;
    /**
     * True from a load request in initView until the first onLoadedSignData or showMessage, so the
     * rules text is built once per initView.
     */
    private boolean bFirstLoad;
    /**
     * selYear, selMonth and selDay form the query date; selMonth is 1-based (Calendar.MONTH + 1),
     * and no part is zero-padded, so month 3 day 7 gives "Y-3-7".
     */
    private int selYear;
    private int selMonth;
    private int selDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calendar setup below dereferences the bound view fields, so they must be set up by
        // the end of super.onCreate.
        setContentView(R.layout.mytask_activity);
        super.onCreate(savedInstanceState);
        initStatus();
        Log.i(TAG, "onCreate");
        initMaterialCalendarView();

        userTable = DbUtils.getUser();
        // The presenter reports back through this activity's TaskView methods: onLoadedSignData,
        // sign and showMessage.
        taskPresenter = new TaskPresenterImp(this);
        mMaterialCalendarView.setTileHeightDp(40);
        toolbar_left.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_btn, 0, 0, 0);
        toolbar_mid.setText(R.string.sign);
        // The confirm flag is ignored, so any click reported by the success dialog starts
        // inviteFriends.
        signClickListener = new SignSuccessDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                ZMParentsAmApplication.inviteFriends(MySignActivity.this);
            }
        };
        initView();
        initListener();

        //登录后重新加载签到数据
        rxSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof LoginStatus) {
                    initView();
                }
            }
        });
    }

    /**
     * Resets the query to today and requests data in both branches; the logged-out branch only
     * shows the login label and zero days first, with the point total hidden.
     */
    private void initView() {
        Calendar cal = Calendar.getInstance();
        selYear = cal.get(Calendar.YEAR);
        selMonth = cal.get(Calendar.MONTH) + 1;
        selDay = cal.get(Calendar.DATE);
        if (!isLoginStatus()) {
            tvPointNum.setVisibility(View.INVISIBLE);
            btnSign.setText(getString(R.string.unlogin));
            String strTemp = getString(R.string.signnum);
            signDay.setText(String.format(strTemp, "0"));
            //发起网络获取
            bFirstLoad = true;
            taskPresenter.loadSignData(this, selYear + "-" + selMonth + "-" + selDay);

        } else {
            bFirstLoad = true;
            taskPresenter.loadSignData(this, selYear + "-" + selMonth + "-" + selDay);
        }
    }

    private void initListener() {
        btnSign.setOnClickListener(this);
        toolbar_left.setOnClickListener(this);
    }

    /**
     * The dialog shows the continuous days and earned points from the SignModel and uses the
     * shared signClickListener.
     */
    private void showSignSucessDialog(SignModel signModel) {
        signSuccessDialog = new SignSuccessDialog(this)
                .setListener(signClickListener)
                .setSignDate(signModel.getContinueDays())
                .setSignPoint(signModel.getEranPoints());
        signSuccessDialog.show();
    }

    @Override
    public void onLoadedSignData(SignDataModel signDataModel) {
        if (bFirstLoad) {
            //显示签到规则
            List<String> ruleList = signDataModel.getSignInRules();
            // Rules are joined with line breaks. Each rule loses one leading "\n" or "\r\n", and
            // every rule but the last gets "\r\n" unless it already ends with a break. Example
            // ["a", "\nb\n", "c"]: "a" gets "\r\n", "\nb\n" becomes "b\n" with nothing added, "c"
            // is appended as is, giving "a\r\nb\nc". An empty list yields empty text.
            StringBuilder stringBuilder = new StringBuilder();
            int len = ruleList.size();
            for (int i = 0; i < len - 1; i++) {
                String strTmp = ruleList.get(i);
                if (strTmp.startsWith("\n")) {
                    strTmp = strTmp.substring(1);
                } else if (strTmp.startsWith("\r\n")) {
                    strTmp = strTmp.substring(2);
                }
                stringBuilder.append(strTmp);
                if (!strTmp.endsWith("\n") && !strTmp.endsWith("\r\n")) {
                    stringBuilder.append("\r\n");
                }
            }
            // The last rule is stripped the same way but gets no trailing break.
            if (len > 0) {
                String strLast = ruleList.get(len - 1);
                if (strLast.startsWith("\n")) {
                    strLast = strLast.substring(1);
                } else if (strLast.startsWith("\r\n")) {
                    strLast = strLast.substring(2);
                }
                stringBuilder.append(strLast);
            }
            tvRule1.setText(stringBuilder.toString());
            tvRule1.setVisibility(View.VISIBLE);
            bFirstLoad = false;
        }
        String strTemp = getString(R.string.signnum);
        // A non-negative total is taken as a valid session; a negative one sends control to the
        // logged-out branch below.
        if (signDataModel.getTotalPoints() >= 0) {   //确实已经登录了
            tvPointNum.setText(signDataModel.getTotalPoints().toString());
            tvPointNum.setVisibility(View.VISIBLE);
            btnSign.setText(getString(R.string.sign));
            //记录当前签到信息
            monthlySignInRecordList = signDataModel.getMonthlySignInRecord();
            // An empty sign date means only days the records mark as signed are added.
            updateCalendarView(monthlySignInRecordList, "");
            // bTodaySign was just set by updateCalendarView if today's record is signed.
            if (bTodaySign) {
                btnSign.setText("明日签到+" + signDataModel.getTomorrowPoints());
                btnSign.setTextColor(getResources().getColor(R.color.text_color_red));
                btnSign.setBackground(getResources().getDrawable(R.drawable.corners_rectangle_white_red_20));
            }
            signDay.setText("已连续签到" + signDataModel.getContinueDays() + "天");
        } else {      //未登录了，sessionid需要刷新下
            btnSign.setText(getString(R.string.unlogin));
            tvPointNum.setText("0");
            signDay.setText(String.format(strTemp, "0"));
            //清除登录信息，提示重新登录
            BaseApplication mCoreApplication = (BaseApplication) getApplicationContext();
            mCoreApplication.setSessonId("");
            mCoreApplication.setHasChild(false);
            showToast(getString(R.string.please_login));
        }
    }


    @Override
    public void showMessage(String msg) {
        // Clearing the flag here means that after a failed load, a later response does not rebuild
        // the rules until initView runs again.
        bFirstLoad = false;
        if (!StringUtils.isEmpty(msg)) {
            ToastDialog.showToast(this, msg);
        }
    }


    @Override
    public void sign(SignModel signBean) {

        //发送签到成功
        SignStatus signStatus = new SignStatus();
        signStatus.bSign = true;
        RxBus.getInstance().send(signStatus);

        //不为空，载入成功
        if (signBean != null) {
            //更改信息
            btnSign.setText("明日签到+" + signBean.getTomorrowPoints());
            btnSign.setTextColor(getResources().getColor(R.color.text_color_red));
            btnSign.setBackground(getResources().getDrawable(R.drawable.corners_rectangle_white_red_20));
            showSignSucessDialog(signBean);
            // Passing the sign date lets updateCalendarView add the new day to the calendar.
            updateCalendarView(monthlySignInRecordList, signBean.getSignInDate());
            tvPointNum.setText(signBean.getTotalPoints().toString());
            String strTemp = getString(R.string.signnum);
            signDay.setText(String.format(strTemp, signBean.getContinueDays().toString()));
        }
    }


    /**
     * Logged in means the stored session id passes both the blank and the empty checks.
     */
    private boolean isLoginStatus() {
        return !StringUtils.isBlank(BaseApplication.getSessonId()) && !StringUtils.isEmpty(BaseApplication.getSessonId());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the login launch in onClick; if a user row now exists, the
        // month in selYear, selMonth and selDay is reloaded.
        switch (requestCode) {
            case 1:
                UserTable userTable = DbUtils.getUser();
                if (userTable != null) {
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH) + 1;
                    int day = cal.get(Calendar.DATE);
                    taskPresenter.loadSignData(this, selYear + "-" + selMonth + "-" + selDay);
                }
                break;
        }
    }

    //初始化日历控件
    private void initMaterialCalendarView() {
        //自定义年月样式
        mMaterialCalendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("yyyy年MM月", Locale.getDefault())));
        //注册切换日期的监听
        dateSelectedListener = initOnDateSelectedListener();
        //注册切换月份的监听
        monthChangedListener = initOnMonthChangedListener();
        //为日历控件添加监听器
        mMaterialCalendarView.setOnDateChangedListener(dateSelectedListener);
        mMaterialCalendarView.setOnMonthChangedListener(monthChangedListener);

        // Today is selected and given the today decorator at start; the decorator is kept in a
        // field so the selection listener and updateCalendarView can move its day.
        mMaterialCalendarView.setSelectedDate(CalendarDay.today());
        mMaterialCalendarView.invalidateDecorators();
        mTodayTextDecorator = new ToDayTextDecorator();
        mTodayTextDecorator.setSelectedDay(CalendarDay.today());
        mMaterialCalendarView.addDecorators(mTodayTextDecorator);
        mMaterialCalendarView.invalidateDecorators();

    }

    /**
     * For a signed record, the date is built from selYear, selMonth and the record's day string,
     * and bTodaySign is set if it is today. For an unsigned record with a non-empty strSignDate,
     * the value is parsed as epoch milliseconds, formatted as a date and added. Then all
     * decorators are removed, the two event decorators are rebuilt over mEventDays, and today is
     * selected again.
     */
    private void updateCalendarView(List<SignDataModel.MonthlySignInRecord> monthlySignInRecordList, String strSignDate) {
        if (monthlySignInRecordList != null) {
            for (SignDataModel.MonthlySignInRecord monthbean :
                    monthlySignInRecordList) {
                if (monthbean.getSign()) {
                    String dateStr = monthbean.getDay();
                    Date signDate = TimeUtils.strToDate(selYear + "-" + selMonth + "-" + dateStr);
                    CalendarDay day = CalendarDay.from(signDate);
                    Calendar cal = Calendar.getInstance();             //today
                    int currYear = cal.get(Calendar.YEAR);
                    int currMonth = cal.get(Calendar.MONTH) + 1;
                    int currDay = cal.get(Calendar.DATE);
                    // CalendarDay months are 0-based here, hence the + 1 to compare with the
                    // 1-based Calendar value.
                    if (currYear == day.getYear() && currMonth == day.getMonth() + 1 && currDay == day.getDay()) {
                        bTodaySign = true;
                    }
                    mEventDays.add(day);
                } else {
                    if (!StringUtils.isEmpty(strSignDate) && !StringUtils.isBlank(strSignDate)) {
                        //加入刚签到的日期
                        String strDate = TimeUtils.getTime(Long.parseLong(strSignDate), TimeUtils.DATE_FORMAT_DATE);
                        Date signDate = TimeUtils.strToDate(strDate);
                        CalendarDay day = CalendarDay.from(signDate);
                        mEventDays.add(day);
                    }
                }
            }

        }
        mMaterialCalendarView.removeDecorators();
        mDefaultEventDecorator = new DefaultEventDecorator(Color.RED, mEventDays);
        mSelectedEventDecorator = new SelectedEventDecorator(R.color.sign_calendar_header_color, mEventDays);
        mDefaultEventDecorator.setSelectedDay(CalendarDay.today());
        mSelectedEventDecorator.setSelectedDay(CalendarDay.today());
        mTodayTextDecorator.setSelectedDay(CalendarDay.today());
        mMaterialCalendarView.setSelectedDate(CalendarDay.today());
        mMaterialCalendarView.addDecorators(mDefaultEventDecorator, mSelectedEventDecorator);
        mMaterialCalendarView.invalidateDecorators();
    }


    /**
     * A new selection moves the highlighted day in each decorator that exists; the event
     * decorators stay null until the first data load.
     */
    private OnDateSelectedListener initOnDateSelectedListener() {
        return new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                //只能单选
                if (mDefaultEventDecorator != null) {
                    mDefaultEventDecorator.setSelectedDay(date);
                }
                if (mSelectedEventDecorator != null) {
                    mSelectedEventDecorator.setSelectedDay(date);
                }
                if (mTodayTextDecorator != null) {
                    mTodayTextDecorator.setSelectedDay(date);
                }
                widget.invalidateDecorators();
            }
        };
    }

    //初始化月份监听
    private OnMonthChangedListener initOnMonthChangedListener() {
        return new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Reloads only when a user row exists, storing the new month's date so later
                // queries and record dates use it; bFirstLoad is untouched, so the rules text
                // stays.
                UserTable userTable = DbUtils.getUser();
                if (userTable != null) {
                    selYear = date.getYear();
                    selMonth = date.getMonth() + 1;
                    selDay = date.getDay();
                    taskPresenter.loadSignData(MySignActivity.this, selYear + "-" + selMonth + "-" + selDay);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops LoginStatus events from calling initView after the activity is
        // destroyed.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.btn_sign:
                // A logged-out user is sent to login with code 1, which onActivityResult handles;
                // otherwise the sign result returns through sign().
                if (!isLoginStatus()) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivityForResult(i, 1);
                } else {
                    taskPresenter.sign(this);
                }

                break;
            default:
                break;
        }
    }
}
