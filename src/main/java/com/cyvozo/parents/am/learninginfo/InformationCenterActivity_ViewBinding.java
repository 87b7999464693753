/*
 * Connects eight views of the information center screen to the activity's fields and nulls them
 * all in unbind: the toolbar texts, the appraise row and its text, the title, the count, the icon
 * and the list. Each lookup throws if the id is absent from source or the view is of another type,
 * so the layout must carry every one of these ids. unbind works once, and a second call throws
 * because target is already null.
 */
package com.cyvozo.parents.am.learninginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class InformationCenterActivity_ViewBinding implements Unbinder {
  private InformationCenterActivity target;

  @UiThread
  public InformationCenterActivity_ViewBinding(InformationCenterActivity target, View source) {
    this.target = target;

    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.tvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'tvAppraise'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfoCnt = Utils.findRequiredViewAsType(source, R.id.tv_info_cnt, "field 'tvInfoCnt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // The view under rl_appraise has to be a RelativeLayout. If the layout gives that row another
    // class, binding throws.
    target.rlAppraise = Utils.findRequiredViewAsType(source, R.id.rl_appraise, "field 'rlAppraise'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMid = null;
    target.toolbarLeft = null;
    target.tvAppraise = null;
    target.tvTitle = null;
    target.tvInfoCnt = null;
    target.recyclerView = null;
    target.ivIcon = null;
    target.rlAppraise = null;
  }
}
