/*
 * Binds the seven @BindView fields of MySignActivity to views looked up by id in a source view,
 * and clears them again on unbind.
 */
package com.cyvozo.parents.am.usercenter.mytask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.cyvozo.parents.am.R;

public class MySignActivity_ViewBinding implements Unbinder {
  private MySignActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
   * field name labels that error.
   */
  @UiThread
  public MySignActivity_ViewBinding(MySignActivity target, View source) {
    this.target = target;

    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
    target.mMaterialCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mMaterialCalendarView'", MaterialCalendarView.class);
    target.signDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'signDay'", TextView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", TextView.class);
    target.toolbar_left = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbar_left'", TextView.class);
    target.toolbar_mid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbar_mid'", TextView.class);
    target.tvRule1 = Utils.findRequiredViewAsType(source, R.id.tv_rule1, "field 'tvRule1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySignActivity target = this.target;
    // Nulling target first makes a second unbind throw; the fields are then cleared so the
    // activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointNum = null;
    target.mMaterialCalendarView = null;
    target.signDay = null;
    target.btnSign = null;
    target.toolbar_left = null;
    target.toolbar_mid = null;
    target.tvRule1 = null;
  }
}
