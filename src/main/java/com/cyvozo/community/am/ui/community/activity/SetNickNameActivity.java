/*
 * Lets the user enter a nickname in a full-screen form and submit it through the presenter. A text
 * watcher strips an emoji just typed before the cursor and enables the confirm button only while
 * the field is non-empty. The confirm click then rejects blank names and names containing spaces
 * before calling saveNickName. The presenter's result arrives through setData, which shows a toast
 * and closes the screen, while skip and cancel close it without saving.
 */
package com.cyvozo.community.am.ui.community.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.BaseMvpActivity;
import com.cyvozo.community.am.ui.community.model.NickNameResponse;
import com.cyvozo.community.am.ui.community.presenter.SetNickNamePresenter;
import com.cyvozo.community.am.ui.community.view.SetNickNameView;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

public class SetNickNameActivity extends BaseMvpActivity<SetNickNameView, SetNickNamePresenter> implements SetNickNameView {

    private TextView tvConfirm;
    private TextView tvSkip;
    private EditText etNickName;
    private ImageView ivCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set on the window before the superclass onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public SetNickNamePresenter createPresenter() {
        return new SetNickNamePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    public void initView() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        etNickName = (EditText) findViewById(R.id.et_nick_name);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    @Override
    public void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickName = etNickName.getText().toString();
                // Rejects empty input and input made only of whitespace, such as three spaces,
                // which trim reduces to length 0.
                if (StringUtils.isEmpty(nickName) || nickName.trim().length() <= 0) {
                    ToastUtils.show("昵称不能为空，或空格!");
                    return;
                }
                // A space inside the name, as in "ab c", is rejected too; only the space character
                // is tested here, not other whitespace.
                if (nickName.contains(" ")) {
                    ToastUtils.show("昵称中不能包含空格!");
                } else {
                    getPresenter().saveNickName(nickName);
                }
            }
        });

        // Skip and cancel both close the screen without saving anything.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The emoji check runs first, so the button state below reflects the text after
                // any removal.
                checkEmojiChar(etNickName, editable);
                if (editable != null && editable.toString().length() > 0) {
                    // Any non-empty text, even whitespace only, enables the button; empty text
                    // disables it.
                    tvConfirm.setBackground(getDrawable(R.drawable.comunty_corners_rectangle_red_100));
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setBackground(getDrawable(R.drawable.community_corners_rectangle_d6d7da_100));
                    tvConfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    // Removes an emoji just typed before the cursor and restores the cursor position
    private void checkEmojiChar(EditText editText, Editable s) {
        // index is the character just before the cursor; the check below runs only when index is
        // at least 1, so a cursor at 0 or 1 leaves the text unchanged.
        int index = editText.getSelectionStart() - 1;
        int selIndex = 0;
        if (index > 0) {
            if (!StringUtils.isNotEmojiCharacter(s.charAt(index))) {
                editText.getText();
                // A two-char text with the cursor at the end is cleared entirely.
                if (index + 1 == s.length() && s.length() == 2) {
                    s.replace(0, s.length(), "");
                } else {
                    if (index - 1 >= 0) {
                        // Removes the two chars ending at index: a cursor at 5 gives index 4, so
                        // chars 3..4 go.
                        s.replace(index - 1, index + 1, "");
                    } else {
                        s.replace(0, index + 1, "");
                    }
                    // Picks the cursor position in the shortened text: six chars with the cursor
                    // at 6 give index 5, the removal leaves four chars, neither of the next two
                    // cases holds, and the cursor goes to index - 1 = 4.
                    if (index + 1 == s.length()) {
                        Log.e("emoji", "在末尾");
                        selIndex = s.length();
                    } else if (index == 1) {
                        Log.e("emoji", "在开头");
                    } else {
                        if (index - 1 >= 0) {
                            selIndex = index - 1;
                        } else {
                            selIndex = 0;
                        }
                    }
                }
                // The cleaned text is written back with setText, which fires this field's text
                // watcher again, and setSelection then places the cursor at selIndex.
                editText.setText(s.toString());
                editText.setSelection(selIndex);
                Log.e("emoji", "selIndex=" + selIndex + ",index=" + index);
            }
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void setData(NickNameResponse data) {
        // Any response delivered here is treated as success: the user sees a toast and the screen
        // closes.
        ToastUtils.show("昵称设置成功");
        finish();
    }
}
