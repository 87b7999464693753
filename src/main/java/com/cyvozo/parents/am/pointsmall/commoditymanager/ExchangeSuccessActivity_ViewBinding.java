/*
 * Connects ExchangeSuccessActivity's bound fields and click methods to views found inside a given
 * source view, and undoes that in unbind. The constructor handles each id the same way: it looks
 * the view up, casts it into the target's field, keeps it in a local field, and attaches a
 * listener that forwards clicks to the activity. The two text views share one handler. unbind
 * clears the target's fields and detaches every listener.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.R;

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {
    private ExchangeSuccessActivity target;

    /**
     * The views are held here so unbind can still detach their listeners after the target's fields
     * are set to null.
     */
    private View view2131820964;
    private View view2131820966;
    private View view2131820967;

    @UiThread
    public ExchangeSuccessActivity_ViewBinding(final ExchangeSuccessActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup fail, and the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_invite_friend, "field 'ivInviteFriend' and method 'onInviteClick'");
        target.ivInviteFriend = Utils.castView(view, R.id.iv_invite_friend, "field 'ivInviteFriend'", ImageView.class);
        view2131820964 = view;
        // The debouncing listener drops clicks that arrive too soon after a previous one, so a
        // quick double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exchange_more, "field 'tvExchangeMore' and method 'onViewClicked'");
        target.tvExchangeMore = Utils.castView(view, R.id.tv_exchange_more, "field 'tvExchangeMore'", TextView.class);
        view2131820966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam converts the clicked View into the TextView that onViewClicked's
                // parameter requires.
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_order, "field 'tvSeeOrder' and method 'onViewClicked'");
        target.tvSeeOrder = Utils.castView(view, R.id.tv_see_order, "field 'tvSeeOrder'", TextView.class);
        view2131820967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeSuccessActivity target = this.target;
        // Clearing target first makes unbind usable only once; a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivInviteFriend = null;
        target.tvExchangeMore = null;
        target.tvSeeOrder = null;

        view2131820964.setOnClickListener(null);
        view2131820964 = null;
        view2131820966.setOnClickListener(null);
        view2131820966 = null;
        view2131820967.setOnClickListener(null);
        view2131820967 = null;
    }
}
