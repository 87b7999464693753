/*
 * Binds the chat fragment's list, input box, send button and container by id into the target's
 * fields. Debounced clicks on the send button go to target.onViewClicked, which takes no argument.
 * unbind clears the fields and the listener, and it throws if called a second time.
 */
package com.cyvozo.parents.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Held apart from target.btnSend so that unbind can still remove the listener after the target's
   * fields are cleared.
   */
  private View viewBtnSend;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.superrecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'superrecyclerView'", SuperRecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // castView throws an exception naming btnSend if the view under btn_send is not a Button.
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superrecyclerView = null;
    target.etContent = null;
    target.btnSend = null;
    target.llChat = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
