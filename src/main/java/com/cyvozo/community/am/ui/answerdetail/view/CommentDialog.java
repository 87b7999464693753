/*
 * Bottom-anchored, full-width dialog for writing a reply of up to 240 characters. Construction
 * inflates the layout, sizes the window, and wires the post button and a text watcher. The watcher
 * updates the post button background and the character counter on each edit. The post button
 * passes the trimmed text to the registered listener. Showing the dialog requests the soft
 * keyboard, and dismissing it hides the keyboard first.
 */
package com.cyvozo.community.am.ui.answerdetail.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.utils.EditTextLengthFilter;
import com.cyvozo.community.am.utils.ShapeDrawableUtil;

@SuppressLint("InflateParams")
public class CommentDialog extends Dialog {

    private TextView mTvPost, mTvNumber;
    private EditText mEtComment;
    private LinearLayout mLayoutBottom;
    private RelativeLayout mLayoutEdit;
    private LinearLayout mLlAnonymous;
    private Context mContext;
    /**
     * Set through setOnClickListener and null until then, so posting does nothing before a
     * listener is registered.
     */
    private OnClickListenerInterface mOnClickListener;
    private View mlvTakeplace;

    /**
     * mContext is assigned before initView because every step of the layout setup reads it.
     */
    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden using the focused view's window token, so this must run before
        // super.dismiss removes the window; when mContext is null the whole body is skipped,
        // including the dismiss itself.
        if (mContext != null) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            super.dismiss();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, null);
        setContentView(view);
        // 设置dialog 的参数
        setDialogParams();
        //底部Layout
        mLayoutBottom = view.findViewById(R.id.layout_bottom);
        //匿名Layout
        mLlAnonymous = view.findViewById(R.id.ll_anonymous);
        //输入框的layout
        mLayoutEdit = view.findViewById(R.id.layout_edit);
        //发表
        mTvPost = view.findViewById(R.id.tv_post);
        //字数
        mTvNumber = view.findViewById(R.id.tv_number);
        //输入框
        mEtComment = view.findViewById(R.id.et_comment);
        //设置回复输入字数限制
        mEtComment.setFilters(new InputFilter[]{new EditTextLengthFilter(mContext, 240, null,
                "超过字数限制，请优化")});
        //输入框背景
        mEtComment.setBackground(ShapeDrawableUtil.getShapeDrawable(
                Color.parseColor("#F4F5F7"), Color.parseColor("#F4F5F7")
                , 3, 1.0f, mContext));
        //匿名按钮背景
        mLlAnonymous.setBackground(ShapeDrawableUtil.getShapeDrawable(
                Color.TRANSPARENT, Color.parseColor("#999999")
                , 100, 0.5f, mContext));
        //发表背景
        mTvPost.setBackground(ShapeDrawableUtil.getShapeDrawable(
                Color.parseColor("#D6D7DA"), Color.parseColor("#D6D7DA")
                , 100, 0.5f, mContext));

        mlvTakeplace = view.findViewById(R.id.lv_takeplace);
        mTvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whitespace-only input is ignored: for "  " the trimmed length is 0 and nothing
                // is sent, while for "  hi " the listener receives "hi". This handler does not
                // dismiss the dialog.
                if (mEtComment.getText().toString().trim().length() > 0) {
                    if (null != mOnClickListener) {
                        mOnClickListener.doConfirm(mEtComment.getText().toString().trim());
                    }
                }
            }
        });

        // The anonymous option has an empty click handler and is set INVISIBLE below, which hides
        // it but keeps its space in the layout.
        mLlAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //匿名按钮隐藏
        mLlAnonymous.setVisibility(View.INVISIBLE);

        // Registered after mTvPost and mTvNumber are looked up, because the watcher writes to
        // both.
        listenerEditTextChange();
    }

    /**
     * Pins the window to the bottom edge, stretches it to full width and fixes its height from the
     * comment_dialog_height dimension.
     */
    private void setDialogParams () {
        if (null != mContext) {
            final Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) mContext.getResources().getDimension(R.dimen.comment_dialog_height);
            dialogWindow.setAttributes(lp);
        }
    }

    private void listenerEditTextChange () {

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so surrounding spaces neither switch the post button
                // style nor add to the counter; for "  ab " the count is 2 and the counter reads
                // 2/240.
                int length = mEtComment.getText().toString().trim().length();
                // The background follows the same rule the post button uses for clicks; an empty
                // count restores the shape set at start-up.
                if (length > 0) {
                    mTvPost.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#EF4C4F"), Color.parseColor("#EF4C4F"), 100, 0.5f, mContext));

                } else {
                    mTvPost.setBackground(ShapeDrawableUtil.getShapeDrawable(Color.parseColor("#D6D7DA"), Color.parseColor("#D6D7DA"), 100, 0.5f, mContext));
                }
                //最多输入240个字
                if (length >= 240) {
                    // At or above the limit the counter stays at 240/240 instead of showing the
                    // raw count.
                    SpannableString spString = new SpannableString("240/240");
                    mTvNumber.setText(spString);
                } else {
                    mTvNumber.setText(length + "/240");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Exposes the input field so callers can read, clear or prefill it.
     */
    public EditText getmEtComment() {
        return mEtComment;
    }

    /**
     * 设置回复的监听
     *
     * @param listener
     */
    public void setOnClickListener(OnClickListenerInterface listener) {
        this.mOnClickListener = listener;
    }

    /**
     * 回复的监听
     */
    public interface OnClickListenerInterface {
        void doConfirm(String content);
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is requested twice. showSoftKeyBoard adds its own 200 ms delay, so the
        // requests run about 200 ms and 500 ms after show, giving a later attempt once the window
        // has had longer to take focus.
        showSoftKeyBoard();
        mEtComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyBoard();
            }
        }, 300);
    }

    /**
     * Posts to the input field's message queue, so the request runs on the UI thread after the
     * delay; showSoftInput is called with no flags.
     */
    private void showSoftKeyBoard() {
        mEtComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtComment, 0);

            }
        }, 200);
    }
}
