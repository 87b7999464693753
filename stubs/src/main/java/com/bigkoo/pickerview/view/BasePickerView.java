// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): what its pickers share, a dialog at
// the bottom of the screen with a cancel / submit bar over a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    /** What the builders set. */
    public static class Style {
        public String submitText = "确定", cancelText = "取消";
        public int submitColor = 0xff057dff, cancelColor = 0xff057dff, titleColor = Color.BLACK;
        public int titleBgColor = 0xfff5f5f5, bgColor = Color.WHITE, dividerColor = 0xffd5d5d5;
        public int textColorCenter = 0xff2a2a2a, contentSize = 18, titleSize = 18;
    }

    protected final Context context;
    protected final Style style;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private View clickView;

    protected BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(style.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(style.cancelText, style.cancelColor);
        TextView title = text("", style.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(style.submitText, style.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(style.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheels = new LinearLayout(context);
        wheels.setBackgroundColor(style.bgColor);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit(clickView);
            }
        });
    }

    /** Reports the chosen values; clickView is the view given to show(View), or null. */
    protected abstract void onSubmit(View clickView);

    /** A new wheel at the right of the row. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Below Android 10 the wheels keep the platform's text colour and size, because
        // NumberPicker has setters for them only from API 29. The library draws its own wheels and
        // applies textColorCenter and contentSize on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(style.textColorCenter);
            wheel.setTextSize(sp(style.contentSize));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        show(null);
    }

    public void show(View clickView) {
        this.clickView = clickView;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleSize);
        int pad = (int) sp(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private float sp(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
