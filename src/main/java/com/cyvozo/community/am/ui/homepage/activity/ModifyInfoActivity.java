/*
 * Edits one profile text field (nickname, introduction or name), chosen by the string resource id
 * passed in the launching intent's "title" extra. initViews picks the toolbar title, hint and
 * clear-button behaviour for that id. setEvents attaches a watcher that reveals the clear button
 * and a second one that caps the length. The save click validates the text for the selected mode
 * and sends it through CommunityRetrofitManager. The nickname path sets the result and finishes
 * only from the request's success callback, while the introduction and name paths do so right
 * after starting the request.
 */
package com.cyvozo.community.am.ui.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.ui.homepage.activity.base.BaseActivity;
import com.cyvozo.community.am.ui.homepage.model.IntroMessage;
import com.cyvozo.community.am.ui.homepage.model.NickMessage;
import com.cyvozo.community.am.ui.homepage.model.ResponseBean;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.RxSchedulersHelper;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyInfoActivity extends BaseActivity {


    /**
     * Resource id of the string that selects the editing mode. It is 0 when the intent has no
     * "title" extra; then no mode branch matches, no clear listener or length cap is installed,
     * and the save click does nothing after the network check.
     */
    int title;

    @BindView(R.id.edit_clear)
    ImageView mClearImg;

    @BindView(R.id.nick_edit)
    EditText mEditText;

    @BindView(R.id.back)
    ImageView mImgBack;

    @BindView(com.cyvozo.parents.am.R.id.toolbar_title)
    TextView mTitleText;

    @BindView(R.id.save_info)
    TextView mSaveBtn;


    /**
     * Launching intent, kept from initViews; onClick and saveNicks build their own local result
     * intents instead of reusing it.
     */
    Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initViews() {
        // Binding must come first, since every line below uses the bound views.
        ButterKnife.bind(this);
        intent = getIntent();
        // The same "title" key carries a string resource id here, but in the result intents built
        // by onClick and saveNicks it carries the edited text.
        title = intent.getIntExtra("title",0);
        // Each branch sets the title text and hint, plus a clear listener that empties the field,
        // hides the clear icon and restores that same hint.
        if(title == R.string.nick_hint){
            mTitleText.setText(R.string.nick_hint);
            mEditText.setHint(R.string.nick_hint);
            mClearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                    mClearImg.setVisibility(View.GONE);
                    mEditText.setHint(R.string.nick_hint);
                }
            });
        }else if(title == R.string.introduction_hint){
            mTitleText.setText(R.string.introduction_hint);
            mEditText.setHint(R.string.introduction_hint);
            mClearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                    mClearImg.setVisibility(View.GONE);
                    mEditText.setHint(R.string.introduction_hint);
                }
            });
        }else if (title == R.string.name_hint){
            mTitleText.setText(R.string.name_hint);
            mEditText.setHint(R.string.name_hint);
            mClearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                    mClearImg.setVisibility(View.GONE);
                    mEditText.setHint(R.string.name_hint);
                }
            });
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setEvents() {

        // Only darkens the text and shows the clear icon when text is present; nothing in this
        // watcher hides the icon, so it stays visible until the clear listener hides it.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(mEditText.getText().length() > 0){
                    mEditText.setTextColor(Color.parseColor("#333333"));
                    mClearImg.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Caps per mode are nickname 20, introduction 50 and name 14 characters. This watcher is
        // added after the one above, so both run for each edit, and the truncating setText inside
        // it makes both run again.
        if(title == R.string.nick_hint){
            mEditText.addTextChangedListener(new EditTextChangeListener(20,mEditText));
        }else if(title == R.string.introduction_hint){
            mEditText.addTextChangedListener(new EditTextChangeListener(50,mEditText));
        }else if(title == R.string.name_hint){
            mEditText.addTextChangedListener(new EditTextChangeListener(14,mEditText));
        }
    }

    @OnClick({R.id.back,R.id.save_info})
    public void onClick(View v){
        if(v.getId() == R.id.save_info){
            // Connectivity is checked before any validation, so with no network the input is
            // neither checked nor sent.
            if(!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.show("网络异常, 请稍后重试!");
                return;
            }else {
                // Result intent holding the current text under "title". It is built before
                // validation but only passed to setResult in the introduction and name branches.
                Intent intent = new Intent();
                intent.putExtra("title",mEditText.getText().toString());

                // Nickname rules are non-empty and no space character; only the plain space is
                // tested.
                if(title == R.string.nick_hint){
                    if(mEditText.getText().length() == 0){
                        ToastUtils.show("昵称不能为空");
                    }else if(mEditText.getText().toString().contains(" ")){
                        ToastUtils.show("昵称不能包含空格");
                    }else{
                        // The event, the result and finish() happen in saveNicks, once the
                        // server accepts the nickname.
                        saveNicks(mEditText.getText().toString());
                    }

                }
                // Introduction is rejected when longer than 50 or empty. Otherwise the request is
                // started, and the IntroMessage, result and finish follow at once without waiting
                // for its callback.
                if(title == R.string.introduction_hint){
                    if(mEditText.getText().length() > 50){
                        ToastUtils.showToast("不超过50个字符, 请重新输入简介");
                    }else if(mEditText.getText().length() == 0){
                        ToastUtils.show("简介不能为空");
                    }else {
                        saveIntroduction(mEditText.getText().toString());
                        EventBus.getDefault().post(new IntroMessage(mEditText.getText().toString()));
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
                // Name is rejected when empty or when StringUtils.containsEmoji reports an emoji;
                // otherwise it is sent through the parents API and the screen closes at once.
                if(title == R.string.name_hint){
                    if(mEditText.getText().length() == 0){
                        ToastUtils.show("姓名不能为空");
                    }else if(StringUtils.containsEmoji(mEditText.getText().toString())){
                        ToastUtils.show("姓名不能包含表情");
                    }else {
                        saveName(mEditText.getText().toString());
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }
            }

        }else if(v.getId() == R.id.back){
            // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
            finish();
        }

    }

    /**
     * Sends the nickname. Only onSucceed posts NickMessage, returns the name under "title" with
     * RESULT_OK and finishes; on failure the activity stays open and the base observer's onFailure
     * runs.
     */
    public void saveNicks(final String userName){
        CommunityRetrofitManager.getInstance().getApi().saveNick(userName)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ResponseBean>() {
                    @Override
                    protected boolean onHandlerErr(int errCode, String errMsg, boolean isNeedPop) {

                            return false;
                    }

                    @Override
                    public void onSucceed(ResponseBean bean) throws Exception {
                        EventBus.getDefault().post(new NickMessage(userName));
                        Intent intent = new Intent();
                        intent.putExtra("title",userName);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
                        super.onFailure(e, isNetWorkErr);
                    }
                });
    }

    /**
     * The success callback is empty because onClick posts IntroMessage and finishes right after
     * calling this.
     */
    public void saveIntroduction(String introduction){
        CommunityRetrofitManager.getInstance().getApi().saveIntroduction(introduction)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ResponseBean>() {
                    @Override
                    protected boolean onHandlerErr(int errCode, String errMsg, boolean isNeedPop) {
                        return false;
                    }

                    @Override
                    public void onSucceed(ResponseBean bean) throws Exception {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
                        super.onFailure(e, isNetWorkErr);
                    }
                });

    }

    /**
     * Wraps the name in a map under "parentName" and sends it through the parents API. Unlike the
     * other two saves it does not override onFailure, so failures get BaseCommunityObserver's own
     * handling.
     */
    public void saveName(String name){
        Map<String,Object> params = new HashMap<>();
        params.put("parentName",name);
        CommunityRetrofitManager.getInstance().getParentsApi().saveName(params)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<ResponseBean>() {
                    @Override
                    protected boolean onHandlerErr(int errCode, String errMsg, boolean isNeedPop) {
                        return false;
                    }

                    @Override
                    public void onSucceed(ResponseBean bean) throws Exception {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Length cap for one EditText: when an edit pushes the text past maxLen, it keeps the first
     * maxLen characters, restores the caret (clamped to the new end) and shows a toast. With
     * maxLen 20, pasting to 25 characters with the caret at 25 leaves the first 20 characters and
     * the caret at 20.
     */
    class EditTextChangeListener implements TextWatcher {

        private int maxLen = 0;
        private EditText editText = null;

        public EditTextChangeListener(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            // The setText below re-enters this method; the text is then exactly maxLen long, this
            // test fails and the recursion stops.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                // Always drops the tail, so characters inserted in the middle push the last ones
                // off rather than being rejected themselves.
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
                ToastUtils.show("超过字数限制，请优化");
            }
        }

        @Override
        public void afterTextChanged(Editable edt) {
        }
    }
}
