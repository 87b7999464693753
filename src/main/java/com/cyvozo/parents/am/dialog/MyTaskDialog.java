/*
 * Shows one points task: its title, category, earned and reward points, its rule lines, and a
 * submit button whose label depends on the point policy. builder() inflates the layout and creates
 * the Dialog, setData fills it, and build() wires the close icon, so builder() must come before
 * every other method. After the rules are added, a one-shot layout listener checks whether the
 * rule list overflows its scroll view. If it does, a mask is shown; scrolling to the bottom hides
 * the mask, and scrolling away from the bottom brings it back.
 */
package com.cyvozo.parents.am.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.SmartScrollView;
import com.cyvozo.parents.am.usercenter.mytask.bean.MyTaskBean;

/**
 * 积分任务对话框
 */

public class MyTaskDialog {


    private TextView titleDialogTv; // 标题
    private TextView taskNatureTv; // 积分性质
    private TextView hasPointsTv; //已获得积分
    private TextView pointsRewardTv; //积分奖励

    /**
     * Receives one inflated row per rule string. Rows are only ever appended, so each setData call
     * adds its rules after any rows already there.
     */
    private LinearLayout taskRulesLl; // 积分规则
    /**
     * These two fields hold only the most recently added rule row and its text view.
     */
    private TextView pointsRulesTv;
    private View pointsRulesView;

    private TextView mSubmitBtn; // 确定
    private ImageView cancelDialogIv; // 取消

    private SmartScrollView smartScrollView;
    private View viewZhezhao;   // 遮罩

    private Context mContext;
    private Dialog mDialog;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Set by GlobalLayoutListener after layout: true when the rule content is taller than its
     * scroll view. It stays false until then, so scrolling cannot show the mask early.
     */
    private boolean canBeScroll = false;

    public MyTaskDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }


    public MyTaskDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_task_dialog, null);

        LinearLayout lLayoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleDialogTv = (TextView) view.findViewById(R.id.title_dialog_tv);
        taskNatureTv = (TextView) view.findViewById(R.id.task_nature_tv);
        hasPointsTv = (TextView) view.findViewById(R.id.has_points_tv);
        pointsRewardTv = (TextView) view.findViewById(R.id.points_reward_tv);
        taskRulesLl = (LinearLayout) view.findViewById(R.id.task_rules_ll);
        mSubmitBtn = (TextView) view.findViewById(R.id.submit_btn);
        cancelDialogIv = (ImageView) view.findViewById(R.id.cancel_dialog_iv);
        viewZhezhao = view.findViewById(R.id.view_zhezhao);

        smartScrollView = (SmartScrollView) view.findViewById(R.id.task_rules_sl);


        // The background width set below is 85 percent of the screen width cut to an int, for
        // example 1080 px becomes 918 px; the height wraps the content.
        mDialog = new Dialog(mContext, R.style.TAlertDialogStyle);
        mDialog.setContentView(view);


        // 调整dialog背景大小
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplayMetrics.widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        /**遮罩监听*/
        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                viewZhezhao.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledNotInBottom() {
                // Leaving the bottom only shows the mask again when the content can actually
                // scroll, so a short rule list never gets a mask.
                if (canBeScroll) {
                    viewZhezhao.setVisibility(View.VISIBLE);
                }
            }
        });
        return this;
    }

    public MyTaskDialog setData(MyTaskBean task) {

        showData(task);
        return this;
    }


    private void showData(MyTaskBean task) {
        titleDialogTv.setText(task.getTaskName());
        taskNatureTv.setText("积分性质：" + task.getCategory());
        hasPointsTv.setText(Html.fromHtml("已经获得积分：" + "<font color='#EF4C4F'>" +
                task.getTotalPoints() + "</font> 积分"));
        pointsRewardTv.setText(Html.fromHtml("积分奖励：" + "<font color='#EF4C4F'>" +
                task.getEarnPoints() + "</font> 积分"));

        // This is plain string equality, so the asterisk in parent_share_* is matched literally
        // and is not a wildcard. These two policies get the acknowledge label; every other policy
        // gets the go-to-task label.
        if ("parent_new_user".equals(task.getPointPolicy()) || "parent_share_*".equals(task.getPointPolicy())) {
            mSubmitBtn.setText("我知道了");
        } else {
            mSubmitBtn.setText("去做任务");
        }

        // 增加积分规则描述
        for (int i = 0; i < task.getRules().size(); i++) {
            // getRules() must not be null. An empty list adds no rows, and the mask check still
            // runs.
            initRulesView(task.getRules().get(i));
        }
        // The check has to wait for the next layout pass, because the new rows have no height
        // until then.
        canScroll();
    }

    private void initRulesView(String rulesContent) {
        pointsRulesView = View.inflate(mContext, R.layout.points_rules_item_view, null);
        pointsRulesTv = (TextView) pointsRulesView.findViewById(R.id.points_rules_tv);
        pointsRulesTv.setText(rulesContent);
        taskRulesLl.addView(pointsRulesView);
    }

    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so the check runs once per registration; each
            // setData call registers a new one.
            smartScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int scrollViewHeight = smartScrollView.getHeight();
            View view = smartScrollView.getChildAt(0);
            int viewHeight = view.getHeight();
            // Compares the first child's height with the viewport. For example, 900 px of rules in
            // a 600 px scroll view gives true and shows the mask, while 500 px gives false and
            // hides it.
            canBeScroll = viewHeight > scrollViewHeight;
            initialZheZhao();
        }
    }

    private void canScroll() {
        ViewTreeObserver vto = smartScrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MyTaskDialog.GlobalLayoutListener());
    }

    /**
     * 遮罩显示隐藏
     */
    private void initialZheZhao() {
        if (canBeScroll) {
            viewZhezhao.setVisibility(View.VISIBLE);
        } else {
            viewZhezhao.setVisibility(View.GONE);
        }
    }

    public MyTaskDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }


    public MyTaskDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public MyTaskDialog setSubmitButton(final OnClickBtnListener listener) {
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener always receives an empty string, and the dialog closes right after
                // the listener returns.
                listener.onClick("");
                mDialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        cancelDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


    }

    public MyTaskDialog build() {
        // 设置对话框 按钮
        setLayout();
        return this;
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public interface OnClickBtnListener {
        void onClick(String msg);
    }


}
