/*
 * Shows step one of question posting: a title field capped at 50 characters, a rich-text
 * description editor, and buttons for gallery, camera, incognito and next. Button clicks are
 * passed to the host activity as QuestionPostContract.View, and the presenter is borrowed from
 * that activity. The host must therefore be CommunityQuestionPostActivity. The next button is
 * enabled only while the trimmed title is non-empty, and MaxLengthWatcher re-checks this on every
 * title change. The activity pushes draft and edit content, upload state and inserted image URLs
 * into this fragment through its public methods.
 */
package com.cyvozo.community.am.ui.question.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.question.QuestionPostContract;
import com.cyvozo.community.am.ui.question.QuestionPostPresenter;
import com.cyvozo.community.am.ui.question.model.CommunityEditQuestion;
import com.cyvozo.community.am.ui.question.model.CommunityQuestion;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.ToastUtils;

public class CommunityQuestionPostFragment extends Fragment {

    private View photos;
    private View next;
    private View camera;
    private View incognito;
    private RichEditor desc;
    private View uploadingMask;
    private EditText title;

    private QuestionPostContract.View absView;
    private QuestionPostPresenter presenter;

    /**
     * Draft and edit loading start here, after onViewCreated has bound title and desc, so the
     * presenter's callbacks into showDraftQuestion and showEditContent find the views ready.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        absView = (QuestionPostContract.View) getActivity();

        // The cast throws ClassCastException if the host is any other activity.
        presenter = ((CommunityQuestionPostActivity) getActivity()).getPresenter();

        //init draft and edit value
        presenter.initDraft();
        presenter.initEditValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.community_question_post_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        photos = view.findViewById(R.id.community_question_post_photos);
        next = view.findViewById(R.id.community_question_post_next);
        // Stays disabled until the title watcher sees a non-blank title.
        next.setEnabled(false);
        camera = view.findViewById(R.id.community_question_post_camera);
        incognito = view.findViewById(R.id.community_question_post_incognito);
        desc = (RichEditor) view.findViewById(R.id.editor);
        uploadingMask = view.findViewById(R.id.uploadingMask);
        title = (EditText) view.findViewById(R.id.community_question_post_title);
        title.addTextChangedListener(new MaxLengthWatcher(50,title));
        title.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consuming Enter key events keeps the title on one line. Editor actions that
                // carry no KeyEvent (event is null) are not consumed.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;  //输入题目不可换行
            }
        });

        desc.setEditorHeight(600);
        desc.setPadding(10, 10, 10, 10);
        desc.setPlaceholder("添加问题描述（选填）");
        desc.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });

        // Each button logs its own statistics event and then shares click(); incognito logs
        // nothing.
        photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalUtils.onEvent("tiwen_xiangce");
                click(view);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalUtils.onEvent("tiwen_xiayibu");
                click(view);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalUtils.onEvent("tiwen_xiangji");
                click(view);
            }
        });
        incognito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });
    }

    /**
     * Uses the trimmed title, so a title made only of spaces keeps next disabled.
     */
    private void notifyPostBtnStatus(){
        if (TextUtils.isEmpty(getQuestionTitle())){
            next.setEnabled(false);
        }
        else
        {
            next.setEnabled(true);
        }
    }

    /**
     * Dispatches by view id and does nothing while absView is null, which is the case before
     * onActivityCreated.
     */
    private void click(View v) {
        if (absView != null) {
            if (v.getId() == R.id.community_question_post_photos) {

                absView.onAddPhoto();
            } else if (v.getId() == R.id.community_question_post_next) {

                absView.onNextFragment();
            } else if (v.getId() == R.id.community_question_post_camera) {

                absView.onAddCamera();
            } else if (v.getId() == R.id.community_question_post_incognito) {
                // The incognito state lives only in the view's selected flag; onIncognitoChange
                // receives no value.
                if (incognito.isSelected()) {
                    incognito.setSelected(false);
                } else {
                    incognito.setSelected(true);
                }
                absView.onIncognitoChange();
            }
        }
    }

    public void uploading(boolean uploading) {

        if (uploading) {
            uploadingMask.setVisibility(View.VISIBLE);
        } else {
            uploadingMask.setVisibility(View.GONE);
        }
    }

    public void insertImageUrl(String url) {

        // Focuses the editor first so that the image goes into the description.
        desc.focusEditor();
        desc.insertImage(url, "");
    }

    public void showDraftQuestion(CommunityQuestion draft) {

        Log.ii("显示草稿");

        // A null title or content leaves that field unchanged. The cursor is moved to the end of
        // the loaded title.
        if (draft.getTitle() != null) {

            title.setText(draft.getTitle());
            title.setSelection(draft.getTitle().length());
        }

        if (draft.getContent() != null) {

            desc.setHtml(draft.getContent());
        }
    }

    public String getQuestionTitle() {

        return title.getText().toString().trim();
    }

    public String getQuestionContent() {

        // Calls getHtml twice and returns "" when it is null.
        return desc.getHtml() != null ? desc.getHtml() : "";
    }

    public void showEditContent(CommunityEditQuestion q) {

        // Unlike showDraftQuestion, these values are set without null checks.
        title.setText(q.title);
        desc.setHtml(q.content);
    }

    /**
     * 设置文字长度
     *
     */
    class MaxLengthWatcher implements TextWatcher {


        /**
         * The limit counts chars as Editable.length reports them; the fragment uses 50 for the
         * title.
         */
        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        public void afterTextChanged(Editable arg0) {
        }

        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

        }

        /**
         * Runs on every title change. It refreshes the next button, then truncates anything past
         * maxLen and restores the cursor. Example: pasting to 53 chars with the cursor at 53 cuts
         * the text to the first 50, clamps the cursor to 50 and shows a toast. The setText call
         * fires this method again with length 50, so the button is refreshed for the cut text and
         * no further truncation happens.
         */
        public void onTextChanged(CharSequence arg0, int arg1,
                                  int arg2, int arg3) {

            Editable editable = editText.getText();
            int len = editable.length();

            notifyPostBtnStatus();

            if (len > maxLen) {
                // The cursor position is read before setText, because setText resets the
                // selection.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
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
    }
}
