/*
 * Looks up each required view of the not-logged-in header in the source view by id and stores it
 * in the matching field of the target. It then gives six of those views a debouncing listener that
 * passes the clicked view to the single target.onViewClicked, which must tell them apart by id.
 * The constructor fills the fields and unbind empties them again, and unbind may run only once for
 * each binding.
 */
package com.cyvozo.parents.am.learninginfoNew.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;

/**
 * Binds the not-logged-in header and forwards its clicks to onViewClicked. The clicked views are
 * kept so unbind can detach their listeners.
 */
public class HomeNotLoginViewHelper_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here marks the binding as already
   * released.
   */
  private HomeNotLoginViewHelper target;

  private View viewIvInfoIcon;

  private View viewIvOnlineIcon;

  private View viewRlAddChild;

  private View viewCivImage;

  /**
   * The two book-course views have no target field, so this reference and viewIvBookCourse are the
   * only way unbind can reach them.
   */
  private View viewLlBookCourse;

  private View viewIvBookCourse;

  @UiThread
  public HomeNotLoginViewHelper_ViewBinding(final HomeNotLoginViewHelper target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has another type, so a layout change shows up here at bind time.
    target.rlStudyingNum = Utils.findRequiredViewAsType(source, R.id.rl_studying_num, "field 'rlStudyingNum'", RelativeLayout.class);
    target.tvStudyingStudent = Utils.findRequiredViewAsType(source, R.id.tv_studying_student, "field 'tvStudyingStudent'", TextView.class);
    target.tvStudyingNum = Utils.findRequiredViewAsType(source, R.id.tv_studying_num, "field 'tvStudyingNum'", TextView.class);
    target.tvStudyingDesc = Utils.findRequiredViewAsType(source, R.id.tv_studying_desc, "field 'tvStudyingDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_online_icon, "field 'ivOnlineIcon' and method 'onViewClicked'");
    target.ivOnlineIcon = view;
    viewIvOnlineIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No type is checked for this lookup, so any widget under tv_info_cnt is accepted.
    target.tvInfoCnt = Utils.findRequiredView(source, R.id.tv_info_cnt, "field 'tvInfoCnt'");
    view = Utils.findRequiredView(source, R.id.iv_info_icon, "field 'ivInfoIcon' and method 'onViewClicked'");
    target.ivInfoIcon = view;
    viewIvInfoIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_image, "field 'civImage' and method 'onViewClicked'");
    // The lookup and the cast are separate steps: view keeps the untyped reference for the
    // listener and for viewCivImage, while the field gets the checked CircleImageView.
    target.civImage = Utils.castView(view, R.id.civ_image, "field 'civImage'", CircleImageView.class);
    viewCivImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFakeTitle = Utils.findRequiredViewAsType(source, R.id.fake_title, "field 'rlFakeTitle'", RelativeLayout.class);
    target.llPlayerContainer = Utils.findRequiredViewAsType(source, R.id.ll_player_container, "field 'llPlayerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_add_child, "field 'rlAddChild' and method 'onViewClicked'");
    target.rlAddChild = view;
    viewRlAddChild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.ll_book_course, "method 'onViewClicked'");
    viewLlBookCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_book_course, "method 'onViewClicked'");
    viewIvBookCourse = view;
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
    HomeNotLoginViewHelper target = this.target;
    // A second unbind on the same binding throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the listeners are removed, which works because the saved view
    // references below still point to the views.
    target.rlStudyingNum = null;
    target.tvStudyingStudent = null;
    target.tvStudyingNum = null;
    target.tvStudyingDesc = null;
    target.ivOnlineIcon = null;
    target.tvInfoCnt = null;
    target.ivInfoIcon = null;
    target.civImage = null;
    target.rlFakeTitle = null;
    target.llPlayerContainer = null;
    target.rlAddChild = null;

    viewIvOnlineIcon.setOnClickListener(null);
    viewIvOnlineIcon = null;
    viewIvInfoIcon.setOnClickListener(null);
    viewIvInfoIcon = null;
    viewCivImage.setOnClickListener(null);
    viewCivImage = null;
    viewRlAddChild.setOnClickListener(null);
    viewRlAddChild = null;
    viewLlBookCourse.setOnClickListener(null);
    viewLlBookCourse = null;
    viewIvBookCourse.setOnClickListener(null);
    viewIvBookCourse = null;
  }
}
