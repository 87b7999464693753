/*
 * Connects LessonPlanActivity's bound view fields to views found under a given root, and clears
 * them again later. The constructor looks up each id under source and casts it to the field's
 * type. unbind nulls every field it set and may run only once per binding.
 */
package com.cyvozo.parents.am.learninginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;

public class LessonPlanActivity_ViewBinding implements Unbinder {
  private LessonPlanActivity target;

  @UiThread
  public LessonPlanActivity_ViewBinding(LessonPlanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing under
    // source or the view has a different type.
    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.sellerName, "field 'sellerName'", TextView.class);
    target.guihuakeshi = Utils.findRequiredViewAsType(source, R.id.guihuakeshi, "field 'guihuakeshi'", TextView.class);
    target.yikeshi = Utils.findRequiredViewAsType(source, R.id.yikeshi, "field 'yikeshi'", TextView.class);
    target.ruxueshijian = Utils.findRequiredViewAsType(source, R.id.ruxueshijian, "field 'ruxueshijian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonPlanActivity target = this.target;
    // A second unbind fails here, because the first one cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperRecyclerView = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.teacher = null;
    target.sellerName = null;
    target.guihuakeshi = null;
    target.yikeshi = null;
    target.ruxueshijian = null;
  }
}
