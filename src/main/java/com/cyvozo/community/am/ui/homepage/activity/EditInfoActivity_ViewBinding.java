/*
 * Wires the views of an inflated layout into fields of an EditInfoActivity, and sends clicks on
 * six of those views to its onClickItemView. The constructor must run first, on the UI thread, and
 * looks up every id in source. ButterKnife's Utils lookups throw if a required view is missing or
 * has the wrong type. unbind reverses the work exactly once: it nulls the target's fields and
 * detaches the click listeners that were attached here.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set to null in unbind, and a null value marks
     * the bindings as cleared.
     */
    private EditInfoActivity target;

    /**
     * These fields keep the clickable views separately from the target's fields, so unbind can
     * still reach them to remove listeners after it has nulled the target's references.
     */
    private View viewBack;
    private View viewNickItem;
    private View viewRlIntro;
    private View viewNameItem;
    private View viewJobItem;
    private View viewEduItem;

    @UiThread
    public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description string only goes into the exception message when the lookup fails; it is
        // not used otherwise.
        view = Utils.findRequiredView(source, R.id.back, "field 'mImgBack' and method 'onClickItemView'");
        target.mImgBack = Utils.castView(view, R.id.back, "field 'mImgBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener ignores further clicks on any view bound this way until it
        // re-enables itself on the main thread, so a quick double tap calls onClickItemView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemView(p0);
            }
        });
        // The header container and the avatar image are bound without listeners, so taps on them
        // are not sent to onClickItemView by this class.
        target.mHead_set = Utils.findRequiredViewAsType(source, R.id.head_set, "field 'mHead_set'", RelativeLayout.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImg'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.item_right_nick, "field 'mNickItem' and method 'onClickItemView'");
        target.mNickItem = Utils.castView(view, R.id.item_right_nick, "field 'mNickItem'", RelativeLayout.class);
        viewNickItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_introduction, "field 'mRlIntro' and method 'onClickItemView'");
        target.mRlIntro = Utils.castView(view, R.id.rl_introduction, "field 'mRlIntro'", RelativeLayout.class);
        viewRlIntro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_right_name, "field 'mNameItem' and method 'onClickItemView'");
        target.mNameItem = Utils.castView(view, R.id.item_right_name, "field 'mNameItem'", RelativeLayout.class);
        viewNameItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_right_job, "field 'mJobItem' and method 'onClickItemView'");
        target.mJobItem = Utils.castView(view, R.id.item_right_job, "field 'mJobItem'", RelativeLayout.class);
        viewJobItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_right_edu, "field 'mEduItem' and method 'onClickItemView'");
        target.mEduItem = Utils.castView(view, R.id.item_right_edu, "field 'mEduItem'", RelativeLayout.class);
        viewEduItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemView(p0);
            }
        });
        // The text views and the container are plain lookups with type checks; if one is absent,
        // binding fails before the constructor returns.
        target.mNickTv = Utils.findRequiredViewAsType(source, R.id.right_text_nick, "field 'mNickTv'", TextView.class);
        target.mIntroductionTv = Utils.findRequiredViewAsType(source, R.id.right_text_introduction, "field 'mIntroductionTv'", TextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.right_text_name, "field 'mNameTv'", TextView.class);
        target.mJobTv = Utils.findRequiredViewAsType(source, R.id.right_text_job, "field 'mJobTv'", TextView.class);
        target.mEduTv = Utils.findRequiredViewAsType(source, R.id.right_text_edu, "field 'mEduTv'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before any other work. Because
        // of this, a second unbind hits the null check and throws instead of running again.
        EditInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's view fields means the activity no longer holds references to the
        // view tree after unbinding.
        target.mImgBack = null;
        target.mHead_set = null;
        target.mHeadImg = null;
        target.mNickItem = null;
        target.mRlIntro = null;
        target.mNameItem = null;
        target.mJobItem = null;
        target.mEduItem = null;
        target.mNickTv = null;
        target.mIntroductionTv = null;
        target.mNameTv = null;
        target.mJobTv = null;
        target.mEduTv = null;
        target.mLayout = null;

        // Each listener captures target, so it is removed from its view before the saved reference
        // is dropped.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewNickItem.setOnClickListener(null);
        viewNickItem = null;
        viewRlIntro.setOnClickListener(null);
        viewRlIntro = null;
        viewNameItem.setOnClickListener(null);
        viewNameItem = null;
        viewJobItem.setOnClickListener(null);
        viewJobItem = null;
        viewEduItem.setOnClickListener(null);
        viewEduItem = null;
    }
}
