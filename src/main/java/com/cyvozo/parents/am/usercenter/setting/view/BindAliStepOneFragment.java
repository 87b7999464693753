/*
 * Collects a real name and an ID number as the first step of binding an Alipay account, and
 * reports to the hosting BindAliPayActivity which of the two fields hold text. Each field's
 * afterTextChanged watcher sets or clears its own bit in editStatus and passes the whole mask to
 * changeStatus, so the activity gets the state of both fields together. The name field uses the
 * system soft keyboard. Touching the ID field hides the system keyboard and shows the
 * CustomKeyboard from the layout instead. The fragment itself also watches the name field and
 * empties it when BindAliPayActivity.isAlphaZhcn rejects the text, and the host reads the values
 * through getName and getIdNumber.
 */
package com.cyvozo.parents.am.usercenter.setting.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CustomKeyboard;
import com.cyvozo.parents.am.commonview.MyKeyboardView;
import com.cyvozo.parents.am.usercenter.setting.BindAliPayActivity;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.utils.StringUtils;

import java.lang.reflect.Method;

public class BindAliStepOneFragment extends Fragment implements TextWatcher {
    private View rootView;
    private EditText etName;
    private EditText etIdNumber;
    private ImageView ivDelName;
    private ImageView ivDelIdNum;
    private CustomKeyboard mCustomKeyboard;
    /**
     * Bit flags for editStatus: 1 marks a non-empty name and 2 a non-empty ID number, so a mask of
     * 3 means both are filled.
     */
    private int STATUS_NONE = 0;
    private int STATUS_NAME = 1;
    private int STATUS_IDCODE = 2;
    /**
     * Mask of filled fields, starting at 0; each of the two tracking watchers changes only its own
     * bit.
     */
    private int editStatus=STATUS_NONE;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bind_ali_step_one, container, false);
        etName = (EditText) rootView.findViewById(R.id.et_name);
        etName.requestFocus();
        etIdNumber = (EditText) rootView.findViewById(R.id.et_id_num) ;
        ivDelName = (ImageView) rootView.findViewById(R.id.iv_clear_name);
        ivDelIdNum = (ImageView) rootView.findViewById(R.id.iv_clear_id);
        // Must run after both EditTexts are looked up, because CustomKeyboard is bound to
        // etIdNumber and touch listeners are set on both fields.
        initVirtulKeyboard();
        ivDelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etName.setText("");
            }
        });
        ivDelIdNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etIdNumber.setText("");
            }
        });
        // Registers the fragment's own afterTextChanged, which rejects names; the separate watcher
        // added below tracks the name bit.
        etName.addTextChangedListener(this);
        // The clear icon shows only while the field has focus and holds text; losing focus hides
        // it.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b)
                {
                    ivDelName.setVisibility(View.GONE);
                }
                else
                {
                    if(etName.getText().toString().length() > 0)
                    {
                        ivDelName.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b)
                {
                    ivDelIdNum.setVisibility(View.GONE);
                }
                else
                {
                    if(etIdNumber.getText().toString().length() > 0)
                    {
                        ivDelIdNum.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes only the name bit. For example, with mask 2 (ID only), typing a name
                // gives 2 | 1 = 3, and emptying it again gives 3 & ~1 = 2.
                if(etName.getText() != null && !StringUtils.isEmpty(etName.getText().toString())){
                    ivDelName.setVisibility(View.VISIBLE);
                    editStatus = editStatus | STATUS_NAME;
                }else{
                    ivDelName.setVisibility(View.GONE);
                    editStatus = editStatus & ~STATUS_NAME;
                }
                changeStatus(editStatus);
            }
        });
        etIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the ID bit: from mask 3, clearing the ID gives 3 & ~2 = 1.
                if(editable != null && !StringUtils.isEmpty(editable.toString())){
                    ivDelIdNum.setVisibility(View.VISIBLE);
                    editStatus = editStatus | STATUS_IDCODE;
                }else{
                    ivDelIdNum.setVisibility(View.GONE);
                    editStatus = editStatus & ~STATUS_IDCODE;
                }
                changeStatus(editStatus);
            }
        });
        return rootView;
    }

    /**
     * getActivity() must be a non-null BindAliPayActivity, or the cast fails, so this works only
     * while the fragment is attached to that activity.
     */
    private void changeStatus(int status){
        ((BindAliPayActivity)getActivity()).changeStepOneStatus(status);
    }

    /**
     * Stops or allows the system keyboard for the ID field so the custom keyboard can be used in
     * its place.
     */
    private void hideSystemKeyboard(boolean bhide) {
        // On API 10 and below, hiding gives etIdNumber TYPE_NULL input, while the other branch
        // sets etName back to plain text input.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            if(bhide)
            {
                etIdNumber.setInputType(InputType.TYPE_NULL);
            }
            else
            {
                etName.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {

            // Newer versions change the window's soft-input mode and then switch the field's
            // show-on-focus setting.
            if(bhide)
            {
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            else
            {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            // setShowSoftInputOnFocus is reached through reflection. Any exception is printed and
            // ignored, so the window mode change is the only effect left.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etIdNumber, !bhide);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the custom keyboard to the ID field and starts it hidden, then wires touch handling so
     * each field brings up its own keyboard.
     */
    private void initVirtulKeyboard() {
        MyKeyboardView keyboardView = (MyKeyboardView) rootView.findViewById(R.id.customKeyboard);
        mCustomKeyboard = new CustomKeyboard(getActivity(), keyboardView, etIdNumber);
        mCustomKeyboard.hideKeyboard();

        // The order matters: the system keyboard is closed first, then blocked, and only then is
        // the custom one shown.
        etIdNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hidenInputMethod(view,getActivity());
                hideSystemKeyboard(true);
                mCustomKeyboard.showKeyboard();
                // Returning false lets the EditText still handle the touch, so it gains focus and
                // places the cursor.
                return false;
            }
        });
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mCustomKeyboard.hideKeyboard();
                // The system keyboard is requested only when isInputMethodOpened reports it
                // closed.
                boolean bIsAct = isInputMethodOpened(getActivity());
                if(!bIsAct)
                    showInputMethod(view,getActivity());
                return false;
            }
        });
    }

    /**
     * Takes focus first so the keyboard is shown for this view. SHOW_FORCED keeps the keyboard
     * open until it is closed explicitly.
     */
    public static void showInputMethod(View view, Context context){
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
     */
    public static void hidenInputMethod(View view, Context context){
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses the no-argument isActive, which reports whether any view is currently active for the
     * input method.
     */
    public static boolean isInputMethodOpened(Context context){
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();//若返回true,则表示输入法打开
    }

    /**
     * Returns the raw, untrimmed text, which is an empty string when the field is empty.
     */
    public String getName()
    {
        return etName.getText().toString();
    }

    public String getIdNumber()
    {
        return etIdNumber.getText().toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text is skipped, so the setText("") below, which fires this watcher again, does
        // not repeat the check or the toast.
        if(editable.toString().length() > 0)
        {
            if(!BindAliPayActivity.isAlphaZhcn(editable.toString()))
            {
                // The toast needs a live activity, so it is skipped when the fragment is detached;
                // the text is cleared either way.
                if (getActivity() != null && getActivity().getBaseContext() != null){
                    ToastDialog.showToast(getActivity().getBaseContext(),"姓名只能是中英文字符！");
                }

                // Clearing the field also runs the tracking watcher with empty text, which drops
                // the name bit and notifies the host.
                etName.setText("");
            }

        }
    }
}
