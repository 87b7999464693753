/*
 * Butter Knife view binding for ColumnDetailsActivity. The constructor runs the base binding, then
 * finds six required views in source and stores them in the activity's fields.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind clears these
 * fields and then calls the base unbind.
 */
package com.cyvozo.community.am.ui.leftmenu;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.BaseMvpLceAskMoreActivity_ViewBinding;

public class ColumnDetailsActivity_ViewBinding extends BaseMvpLceAskMoreActivity_ViewBinding {
    /**
     * Null after unbind, which lets a second unbind be detected.
     */
    private ColumnDetailsActivity target;

    @UiThread
    public ColumnDetailsActivity_ViewBinding(ColumnDetailsActivity target, View source) {
        super(target, source);
        this.target = target;
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.weChatIv = Utils.findRequiredViewAsType(source, R.id.toolbar_weixin, "field 'weChatIv'", ImageView.class);
        target.toolbarLeftIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeftIv'", ImageView.class);
        target.toolbarFriendIv = Utils.findRequiredViewAsType(source, R.id.toolbar_friend, "field 'toolbarFriendIv'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", ImageView.class);
        // The llPadding field is bound to the ll_loading id.
        target.llPadding = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llPadding'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ColumnDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind throws instead of running twice.
        this.target = null;

        target.llTitle = null;
        target.weChatIv = null;
        target.toolbarLeftIv = null;
        target.toolbarFriendIv = null;
        target.toolbarMore = null;
        target.llPadding = null;

        super.unbind();
    }
}
