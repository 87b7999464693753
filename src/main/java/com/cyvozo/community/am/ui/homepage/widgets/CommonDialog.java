/*
 * A bottom sheet with two icon buttons whose icons and labels depend on an integer type, a row of
 * four share views and a cancel view. The constructor stores the type. onCreate inflates the
 * layout, wires every click to the ItemClickListener, then calls setIconTitle to set up the two
 * buttons before setting the content view. show() places the window at the bottom at full width.
 * Each tap, except cancel, reports to the listener and then dismisses, so setItemClickListener has
 * to be called before any tap.
 */
package com.cyvozo.community.am.ui.homepage.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;

public class CommonDialog extends Dialog {

    private Context mContext;
    private LinearLayout mIconBtn1;
    private LinearLayout mIconBtn2;
    private ImageView mIconImg1;
    private ImageView mIconImg2;
    private TextView mIconTxt1;
    private TextView mIconTxt2;
    /**
     * Picks the preset applied in setIconTitle. Values 1 to 10 are handled, and any other value
     * leaves the layout's own icons and texts in place.
     */
    private int mType;
    /**
     * Gets item codes 1 and 2 and share codes 1 to 4. Every handler except cancel calls it with no
     * null check.
     */
    private ItemClickListener itemClickListener;
    /**
     * The share row and its divider; only types 8 and 10 hide them.
     */
    private View shareLayout;
    private View divide;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The BaseDialog style is fixed here. There is no setter for the type, and setIconTitle reads
     * it only once, in onCreate.
     */
    public CommonDialog(@NonNull Context context, int type) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout_ attributes are dropped; the window size
        // comes from show() instead.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_common, null);
        mIconBtn1 = view.findViewById(R.id.icon_btn1);
        mIconBtn2 = view.findViewById(R.id.icon_btn2);
        mIconImg1 = view.findViewById(R.id.icon_img1);
        mIconImg2 = view.findViewById(R.id.icon_img2);
        mIconTxt1 = view.findViewById(R.id.icon_txt1);
        mIconTxt2 = view.findViewById(R.id.icon_txt2);
        mIconBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 1 always reports item 1 whatever the type, so the listener must work out
                // what 1 means from the type it passed to the constructor.
                itemClickListener.onCustomItemClick(1);
                dismiss();
            }
        });
        mIconBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCustomItemClick(2);
                dismiss();
            }
        });
        // The four share views report codes 1, 2, 3 and 4 in the order they are wired in this
        // block.
        view.findViewById(R.id.we_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(1);
                dismiss();
            }
        });

        view.findViewById(R.id.friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(2);
                dismiss();
            }
        });

        view.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(3);
                dismiss();
            }
        });

        view.findViewById(R.id.wei_bo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onShareClick(4);
                dismiss();
            }
        });

        // Cancel only dismisses and never reaches the listener.
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Looked up before setIconTitle runs, because types 8 and 10 hide these views.
        shareLayout = view.findViewById(R.id.container);
        divide = view.findViewById(R.id.line);

        // Runs before setContentView, so the icons and texts are already set when the view is
        // first attached.
        setIconTitle();
        setContentView(view);
    }

    /**
     * Example: type 4 keeps the report icon on button 1 and greys the second label to #CCCCCC.
     * Type 5 greys the first label instead, and type 6 greys both.
     */
    private void setIconTitle() {
        switch (mType) {
            case 1: {//回答自己的
                mIconImg1.setImageResource(R.mipmap.question_icon_edit);
                mIconImg2.setImageResource(R.mipmap.question_icon_delete);
                mIconTxt1.setText("\u7f16\u8f91\u56de\u7b54");
                mIconTxt2.setText("\u5220\u9664\u56de\u7b54");
            }
            break;
            case 2: {//只有举报问题
                mIconImg1.setImageResource(R.mipmap.community_icon_report);
                mIconImg2.setVisibility(View.GONE);
                mIconTxt1.setText(R.string.question_report);
                mIconTxt2.setVisibility(View.GONE);
            }
            break;
            case 3: {//回答别人的
                mIconImg1.setImageResource(R.mipmap.community_icon_report);
                mIconImg2.setImageResource(R.mipmap.icon_argue);
                mIconTxt1.setText(R.string.report_answer);
                mIconTxt2.setText(R.string.oppose_answer);
            }
            break;
            case 4: {//回答别人的,自己已反对回答
                mIconImg1.setImageResource(R.mipmap.community_icon_report);
                mIconImg2.setImageResource(R.mipmap.icon_argued);
                mIconTxt1.setText(R.string.report_answer);
                mIconTxt2.setText("\u5df2\u53cd\u5bf9");
                mIconTxt2.setTextColor(Color.parseColor("#CCCCCC"));
            }
            break;
            case 5: {//已举报回答
                mIconImg1.setImageResource(R.mipmap.question_icon_reported);
                mIconImg2.setImageResource(R.mipmap.icon_argue);
                mIconTxt1.setText(R.string.report_answer);
                mIconTxt1.setTextColor(Color.parseColor("#CCCCCC"));
                mIconTxt2.setText(R.string.oppose_answer);
            }
            break;
            case 6: {
                mIconImg1.setImageResource(R.mipmap.question_icon_reported);
                mIconImg2.setImageResource(R.mipmap.icon_argued);
                mIconTxt1.setText(R.string.report_answer);
                mIconTxt1.setTextColor(Color.parseColor("#CCCCCC"));
                mIconTxt2.setTextColor(Color.parseColor("#CCCCCC"));
                mIconTxt2.setText(R.string.oppose_answer);
            }
            break;
            // No break: after hiding the share row and divider, control falls through into case 7
            // to set the same icons and texts.
            case 8: {//隐藏分享栏后继续按问题自己的处理
                shareLayout.setVisibility(View.GONE);
                divide.setVisibility(View.GONE);
            }
            case 7: {//问题自己的
                mIconImg1.setImageResource(R.mipmap.question_icon_edit);
                mIconImg2.setImageResource(R.mipmap.question_icon_delete);
                mIconTxt1.setText("\u7f16\u8f91\u95ee\u9898");
                mIconTxt2.setText("\u5220\u9664\u95ee\u9898");
            }
            break;
            // Likewise falls through into case 9 after hiding the share row and divider.
            case 10: {//隐藏分享栏后继续按问题别人的处理
                shareLayout.setVisibility(View.GONE);
                divide.setVisibility(View.GONE);
            }
            case 9: {//问题别人的
                mIconImg1.setImageResource(R.mipmap.community_icon_report);
                mIconTxt1.setText(R.string.question_report);
                // INVISIBLE keeps the second button's space in the layout, whereas case 2 uses
                // GONE and removes it.
                mIconImg2.setVisibility(View.INVISIBLE);
                mIconTxt2.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so on the first show onCreate has already set the content. The
        // attributes then make a full-width, content-height sheet at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * onCustomItemClick gets 1 or 2 for the two icon buttons; onShareClick gets 1 to 4 for the
     * share views.
     */
    public interface ItemClickListener {
        void onCustomItemClick(int itemType);

        void onShareClick(int shareType);
    }
}
