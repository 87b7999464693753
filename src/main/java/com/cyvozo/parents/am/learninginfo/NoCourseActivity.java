/*
 * Shows a screen whose toolbar title comes from the "title" intent extra, with a book-now button
 * that opens BookFreeCourseDialog. The dialog reports back through onBookStatus. On one particular
 * failure message it simply closes. Otherwise the returned BookBean is stored, and bookComplete is
 * posted to the main thread. bookComplete either updates the tips and shows a success dialog, or
 * shows a failure dialog.
 */
package com.cyvozo.parents.am.learninginfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.model.BookBean;
import com.cyvozo.parents.am.bookfreecourse.view.BookFailedDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookFreeCourseDialog;
import com.cyvozo.parents.am.bookfreecourse.view.BookSuccessDialog;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;

public class NoCourseActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.btn_book_now)
    TextView btnBookNow;
    @BindView(R.id.tv_tip_info1)
    TextView tvTipInfo1;
    @BindView(R.id.tv_tip_info2)
    TextView tvTipInfo2;

    /**
     * Kept so a second tap while the dialog is still showing does not open another one; set back
     * to null once a booking result has been handled.
     */
    private BookFreeCourseDialog bookFreeCourseDialog;
    /**
     * Last bean passed to onBookStatus; bookComplete treats null as a failed booking.
     */
    private BookBean bookBean;
    private android.os.Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so the posted completion always runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        Intent intent = getIntent();
        if (intent != null) {
            String strTitle = intent.getStringExtra("title");
            setToolbarMidString(strTitle);
        }
        btnBookNow.setOnClickListener(this);
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.btn_book_now:
                StatisticalBurialAgent.onEvent(NoCourseActivity.this, "study_weiyuyue_yuyue");
                // A new dialog is built only when none exists or the previous one is no longer
                // showing.
                if (bookFreeCourseDialog == null || !bookFreeCourseDialog.isShowing()) {
                    bookFreeCourseDialog = new BookFreeCourseDialog(this, new BookFreeCourseDialog.BookCourseDialogListener() {
                        @Override
                        public void onBookStatus(BookBean bookBean, String strMsg) {
                            // On exactly this message the dialog closes, no result dialog appears
                            // and the screen is left unchanged.
                            if (strMsg.equals("获取年级失败")) {
                                bookFreeCourseDialog.dismiss();
                            } else {

                                NoCourseActivity.this.bookBean = bookBean;
                                // A zero delay still queues the runnable on the main loop, so it
                                // runs after the current callback has returned.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bookComplete(strMsg);
                                        bookFreeCourseDialog.dismiss();
                                        // Clearing the reference lets the next tap build a fresh
                                        // dialog.
                                        bookFreeCourseDialog = null;
                                    }
                                }, 0);

                            }

                        }
                    });
                    bookFreeCourseDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A non-null bean counts as success: the first tip text is replaced, and the second tip and
     * the button become INVISIBLE, so the layout keeps their space. A null bean shows the failure
     * dialog with the callback's message.
     */
    private void bookComplete(String strMsg) {
        if (bookBean != null) {
            tvTipInfo1.setText(R.string.learning_info_no_course_info);
            tvTipInfo2.setVisibility(View.INVISIBLE);
            btnBookNow.setVisibility(View.INVISIBLE);
            new BookSuccessDialog(this, bookBean).show();
        } else {
            new BookFailedDialog(this, bookBean, strMsg).show();
        }
    }
}
