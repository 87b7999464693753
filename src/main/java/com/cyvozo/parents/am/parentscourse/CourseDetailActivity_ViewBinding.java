/*
 * Finds each required view of the course detail screen by id and stores it in the target's fields.
 * Six views (play, share, exit, comment, switch and enroll) get a debounced listener that passes
 * the clicked view to the single target.onViewClicked, so that method must branch on the view's
 * id. The six views are also kept here so unbind can detach them. unbind clears the target
 * reference first, so a second call throws.
 */
package com.cyvozo.parents.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.loadview.LoadingLayout;
import com.zenvevio.lib.wangyiyun.video.NEMediaController;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the guard against unbinding twice.
   */
  private CourseDetailActivity target;

  private View viewImgPlay;

  private View viewImgShare;

  private View viewImgExit;

  private View viewImgComment;

  private View viewImgSwitch;

  /**
   * btn_enroll has no target field, so this reference is the only handle unbind has on it.
   */
  private View viewBtnEnroll;

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws at bind time when the id is missing from the layout
    // or its view has another type, and it names the field in the message.
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.tabPublicLesson = Utils.findRequiredViewAsType(source, R.id.tab_public_lesson, "field 'tabPublicLesson'", SlidingTabLayout.class);
    target.vpPublicLesson = Utils.findRequiredViewAsType(source, R.id.vp_public_lesson, "field 'vpPublicLesson'", ViewPager.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.flVideoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_layout, "field 'flVideoLayout'", FrameLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    // The clickable views take two steps: findRequiredView returns the untyped view used for the
    // listener and the saved reference, and castView checks that it is an ImageView before it goes
    // into the field.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap on play runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enrollBottomLayout = Utils.findRequiredViewAsType(source, R.id.li_enroll_bottom, "field 'enrollBottomLayout'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.nemediaController, "field 'mMediaController'", NEMediaController.class);
    target.flVideoChat = Utils.findRequiredViewAsType(source, R.id.fl_video_chat, "field 'flVideoChat'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_exit, "field 'imgExit' and method 'onViewClicked'");
    target.imgExit = Utils.castView(view, R.id.img_exit, "field 'imgExit'", ImageView.class);
    viewImgExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'imgComment' and method 'onViewClicked'");
    target.imgComment = Utils.castView(view, R.id.img_comment, "field 'imgComment'", ImageView.class);
    viewImgComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onViewClicked'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    viewImgSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here; the description names the method alone because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.btn_enroll, "method 'onViewClicked'");
    viewBtnEnroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Throws when the binding has already been released; this.target is cleared right after the
    // check, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen fields set in the constructor are cleared here, so none of the bound fields
    // still points to a view after unbind.
    target.llToolbar = null;
    target.tvName = null;
    target.flVideo = null;
    target.llControl = null;
    target.tabPublicLesson = null;
    target.vpPublicLesson = null;
    target.loadLayout = null;
    target.flVideoLayout = null;
    target.imgThumb = null;
    target.imgPlay = null;
    target.enrollBottomLayout = null;
    target.tvCount = null;
    target.imgShare = null;
    target.mMediaController = null;
    target.flVideoChat = null;
    target.imgExit = null;
    target.imgComment = null;
    target.imgSwitch = null;

    // Listeners are removed through the saved references, because the target's fields are already
    // null and the enroll button never had a field.
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgExit.setOnClickListener(null);
    viewImgExit = null;
    viewImgComment.setOnClickListener(null);
    viewImgComment = null;
    viewImgSwitch.setOnClickListener(null);
    viewImgSwitch = null;
    viewBtnEnroll.setOnClickListener(null);
    viewBtnEnroll = null;
  }
}
