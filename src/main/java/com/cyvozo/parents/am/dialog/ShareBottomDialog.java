/*
 * Bottom share panel built on the flyco BottomBaseDialog. onCreateView inflates the share layout,
 * keeps its four target icons and the cancel text, and clears the window background;
 * setUiBeforShow then wires those views. Each icon reports a fixed position to the listener given
 * through setOnShareListener and leaves the panel open; only cancel closes it.
 */
package com.cyvozo.parents.am.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.IShareActivity;

public class ShareBottomDialog extends BottomBaseDialog<ShareBottomDialog> implements IShareActivity {
    private ImageView weixinCircle;
    private ImageView weixinFriend;
    private ImageView qq;
    private ImageView weibo;
    private TextView cancel;
    private final Context shareContext;

    /**
     * Must be set before any icon is tapped, because the click handlers call it without a null
     * check.
     */
    private OnShareListener onShareListener;

    public ShareBottomDialog(Context context) {
        super(context);
        this.shareContext = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(shareContext, R.layout.share_dialog_layout, null);
        weixinCircle = (ImageView) inflate.findViewById(R.id.weixin_circle);
        weixinFriend = (ImageView) inflate.findViewById(R.id.weixin_friend);
        qq = (ImageView) inflate.findViewById(R.id.qq);
        weibo = (ImageView) inflate.findViewById(R.id.weibo);
        cancel = (TextView) inflate.findViewById(R.id.cancel);

        // The transparent window background means the window draws nothing behind the inflated
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflate;
    }


    //setUiBeforShow相当于OnCreate
    @Override
    public void setUiBeforShow() {
        // Relies on onCreateView having filled the view fields. Positions are weixinFriend 0,
        // weixinCircle 1, qq 2 and weibo 3. ShareMiddleDialog uses the same numbering, so one
        // listener can serve both panels.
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
    public void setOnShareListener(OnShareListener OnShareListener) {
        onShareListener = OnShareListener;
    }

    public interface OnShareListener {
        void onItemClick(int position);
    }

    @Override
    public void dismiss() {
        // Only forwards to the library dismiss; nothing extra happens on close.
        super.dismiss();
    }
}
