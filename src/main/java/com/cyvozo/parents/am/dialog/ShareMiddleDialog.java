/*
 * Centered share panel on the flyco BaseDialog. It works like ShareBottomDialog, with its own
 * layout and the same icon positions 0 to 3 sent to a ShareBottomDialog.OnShareListener. The
 * difference is closing: every dismiss() call, whether from the cancel text or from outside code,
 * first calls cancelAfterSharing on the CourseDetailView given at construction.
 */
package com.cyvozo.parents.am.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.IShareActivity;
import com.cyvozo.parents.am.parentscourse.view.CourseDetailView;

public class ShareMiddleDialog extends com.flyco.dialog.widget.base.BaseDialog<ShareMiddleDialog>
        implements IShareActivity {
    private ImageView weixinCircle;
    private ImageView weixinFriend;
    private ImageView qq;
    private ImageView weibo;
    private TextView cancel;
    private final Context shareContext;
    /**
     * Must not be null, because dismiss() always calls into it.
     */
    private CourseDetailView mView;

    /**
     * Uses the bottom dialog's listener type so one handler can serve both panels. It must be set
     * before any icon is tapped.
     */
    private ShareBottomDialog.OnShareListener onShareListener;

    public ShareMiddleDialog(Context context, CourseDetailView view) {
        super(context);
        this.shareContext = context;
        mView = view;
    }

    @Override
    public void setOnShareListener(ShareBottomDialog.OnShareListener OnShareListener) {
        onShareListener = OnShareListener;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(shareContext, R.layout.share_dialog_middle_layout, null);
        weixinCircle = (ImageView) inflate.findViewById(R.id.weixin_circle);
        weixinFriend = (ImageView) inflate.findViewById(R.id.weixin_friend);
        qq = (ImageView) inflate.findViewById(R.id.qq);
        weibo = (ImageView) inflate.findViewById(R.id.weibo);
        cancel = (TextView) inflate.findViewById(R.id.cancel);

        // The transparent window background means only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflate;
    }


    //setUiBeforShow相当于OnCreate
    @Override
    public void setUiBeforShow() {
        // Depends on onCreateView having set the view fields. Tapping an icon does not close the
        // panel.
        weixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(0);
            }
        });

        weixinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(1);
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(2);
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareListener.onItemClick(3);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // There is no isShowing check here, so the course view is notified even when the panel was
        // not showing.
        mView.cancelAfterSharing();
        super.dismiss();
    }
}
