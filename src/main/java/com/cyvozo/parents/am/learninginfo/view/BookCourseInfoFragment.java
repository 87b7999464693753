/*
 * A placeholder screen fragment on the MVP base class: it inflates fragment_book_course_info,
 * binds the booking status, summary, logo and contact views, and creates a
 * BookCourseInfoPresenter. Its loading, content, error and data callbacks are all empty, so a
 * BookCourseInfoModel passed to setData changes nothing on screen.
 */
package com.cyvozo.parents.am.learninginfo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.model.BookCourseInfoModel;
import com.cyvozo.parents.am.learninginfo.presenter.BookCourseInfoPresenter;
import com.zenvevio.lib.common.base.BaseMvpFragment;

public class BookCourseInfoFragment extends BaseMvpFragment<BookCourseInfoView, BookCourseInfoPresenter> implements BookCourseInfoView {
    @BindView(R.id.tv_book_status)
    TextView tvBookStatus;
    @BindView(R.id.tv_status_summary)
    TextView tvStatusSummary;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_contact_cc)
    TextView tvContactCC;
    /**
     * Listener for the contact view; this class never assigns it, so it holds whatever value it
     * was given from outside before initListener runs.
     */
    View.OnClickListener myClickListener;

    @Override
    public BookCourseInfoPresenter createPresenter() {
        return new BookCourseInfoPresenter();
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
    public void setData(BookCourseInfoModel data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_course_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // The field is read once, at this point, so a listener assigned afterwards is not
        // attached.
        tvContactCC.setOnClickListener(myClickListener);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {

    }
}
