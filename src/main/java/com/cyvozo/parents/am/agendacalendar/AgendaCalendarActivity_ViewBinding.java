/*
 * Connects the views of the agenda calendar screen to fields of AgendaCalendarActivity. The
 * constructor looks up each view in source and assigns it, and unbind sets those fields back to
 * null so the activity no longer holds the views.
 */
package com.cyvozo.parents.am.agendacalendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.cyvozo.parents.am.R;

public class AgendaCalendarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AgendaCalendarActivity target;

  @UiThread
  public AgendaCalendarActivity_ViewBinding(AgendaCalendarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from courses_agenda_calendar_activity or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The id contentView fills the field swipeRefreshLayout, so that view must be a
    // SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.mMaterialCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mMaterialCalendarView'", MaterialCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are.
    AgendaCalendarActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.toolbarMid = null;
    target.toolbarLeft = null;
    target.mMaterialCalendarView = null;
  }
}
