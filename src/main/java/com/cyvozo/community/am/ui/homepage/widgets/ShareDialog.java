/*
 * A bottom sheet with four share options and a cancel view that reports the chosen option to an
 * ItemClickListener as a code from 1 to 4. onCreate inflates the layout and wires each share view
 * to its code, and each handler calls the listener and then dismisses. Cancel goes through the
 * dialog's own onClick and only dismisses. show() pins the window to the bottom at full width once
 * the content exists.
 */
package com.cyvozo.community.am.ui.homepage.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvozo.community.am.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mCancel;
    /**
     * Must be set before any share view is tapped, because the handlers call it directly.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_share, null);
        mCancel = view.findViewById(R.id.share_cancel);
        mCancel.setOnClickListener(this);
        // The share views are numbered 1 to 4 in the order they are wired below, as in
        // CommonDialog's share row.
        view.findViewById(R.id.share_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(1);
                dismiss();
            }
        });

        view.findViewById(R.id.share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(2);
                dismiss();
            }
        });

        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(3);
                dismiss();
            }
        });

        view.findViewById(R.id.share_wei_bo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(4);
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this method; the share views have their own
        // anonymous listeners.
        if (v.getId() == R.id.share_cancel) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Applied after super.show(), so on the first show onCreate has already set the content,
        // giving a full-width, content-height window at the bottom.
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * shareType is 1 to 4, one value for each share view.
     */
    public interface ItemClickListener {
        void onShareClick(int shareType);
    }
}
