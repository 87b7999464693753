/*
 * Holds the answer editor UI: a question title, a RichEditor holding the answer as HTML, photo and
 * camera buttons, an incognito toggle, a submit button and an uploading mask. Once the host
 * activity exists, it borrows that activity's presenter and asks it to load data. The presenter
 * then drives the screen through the activity, which calls the public methods here. Button clicks
 * report a statistics event and then call the presenter, and the submit button's enabled state
 * follows whether the editor holds content.
 */
package com.cyvozo.community.am.ui.answer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.view.BaseFragment;
import com.cyvozo.community.am.ui.answer.AnswerPostPresenter;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.ui.leftmenu.view.CommonDialog;
import com.cyvozo.community.am.ui.richeditor.RichEditor;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.StatisticalUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CommunityAnswerPostFragment extends BaseFragment {

    private View photos;
    private View next;
    private View camera;
    private View incognito;
    private RichEditor content;
    private View uploadingMask;
    private AnswerPostPresenter presenter;
    private TextView title;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is CommunityAnswerPostActivity. onViewCreated has already run
        // by this point, so the views are bound before initData(false) can trigger title or draft
        // callbacks.
        presenter = ((CommunityAnswerPostActivity) getActivity()).getPresenter();
        presenter.initData(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_answer_post_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photos = view.findViewById(R.id.community_question_post_photos);
        next = view.findViewById(R.id.community_question_post_next);
        camera = view.findViewById(R.id.community_question_post_camera);
        incognito = view.findViewById(R.id.community_question_post_incognito);
        content = view.findViewById(R.id.editor);
        uploadingMask = view.findViewById(R.id.uploadingMask);
        title = view.findViewById(R.id.community_question_post_title);

        // Editor setup: height 600, font size 15, padding of 10 on every side, and a placeholder
        // prompt shown while the editor is empty.
        content.setEditorHeight(600);
        content.setFontSize(15);
        content.setPadding(10, 10, 10, 10);
        content.setPlaceholder("填写回答内容");
        content.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Enables submit for any non-empty text the editor reports; unlike
                // checkSubmitButtonState, this check does not trim.
                if (TextUtils.isEmpty(text)) {
                    next.setEnabled(false);
                } else {
                    next.setEnabled(true);
                }
            }
        });
        // 19 and 20 are the request codes that CommunityAnswerPostActivity.onActivityResult
        // matches to route gallery and camera results back to the presenter.
        clickOn(photos, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StatisticalUtils.onEvent("huida_xiangce");
                presenter.onAddPhoto(getActivity(), 19);
            }
        });
        clickOn(next, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StatisticalUtils.onEvent("huida_wancheng");
                presenter.postAnswer();
            }
        });
        clickOn(camera, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StatisticalUtils.onEvent("huida_xiangji");
                presenter.onAddCamera(getActivity(), 20);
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
     * Only the incognito view is handled here; each click flips its selected state, so the first
     * click selects it and a second click clears it.
     */
    private void click(View view) {
        int id = view.getId();
        if (id == R.id.community_question_post_incognito) {
            if (incognito.isSelected()) {
                incognito.setSelected(false);
            } else {
                incognito.setSelected(true);
            }
        }
    }

    public String getAnswerContent() {
        // Returns the trimmed HTML, or an empty string when the editor is not bound yet or has no
        // HTML.
        return content != null && content.getHtml() != null ? content.getHtml().trim() : "";
    }

    public void showDraft(final CommunityAnswer answer) {
        Log.ii("取出草稿");
        // Waits 500 ms and switches to the main thread before filling the editor; the subscription
        // is handed to addDisposable.
        addDisposable(Single.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.ii("editor 插入 " + answer + getContext());
                        content.focusEditor();
                        setHtmlContent(answer.getContent());
                        // Recomputes the submit state from the HTML that was just inserted.
                        checkSubmitButtonState();
                    }
                })
        );
    }

    /**
     * 检测提交按钮状态
     */
    private void checkSubmitButtonState() {
        // Uses the trimmed HTML, so content made only of spaces, for example "  " trimmed to "",
        // keeps the button disabled.
        if (TextUtils.isEmpty(getAnswerContent())) {
            next.setEnabled(false);
        } else {
            next.setEnabled(true);
        }
    }

    /**
     * 设置富文本编辑器内容
     */
    private void setHtmlContent(String value) {
        Log.ii("rich edit 设置内容");
        content.setHtml(value);
    }

    public void uploading(boolean flag) {
        // GONE rather than INVISIBLE, so the hidden mask takes no layout space.
        if (flag) {
            uploadingMask.setVisibility(View.VISIBLE);
        } else {
            uploadingMask.setVisibility(View.GONE);
        }
    }

    public void insertImageUrl(String s) {
        // Focusing first gives the editor an insertion point before the image is inserted with an
        // empty second argument.
        content.focusEditor();
        content.insertImage(s, "");
    }

    public void initTitle(String questionTitle) {
        Log.ii("initTitle "+questionTitle);
        title.setText(questionTitle);
    }

    public String getQuestionTitle() {
        CharSequence titleStr = title.getText();
        // An empty or null title yields ""; otherwise the text is trimmed, for example " Why? "
        // becomes "Why?".
        return TextUtils.isEmpty(titleStr) ? "" : titleStr.toString().trim();
    }

    public void initAnswerContent(String answerContent) {
        setHtmlContent(answerContent);
    }

    public void showDraftOver20Dialog() {
        // Shown when the draft box is full. The left button closes the dialog and finishes the
        // host activity; the right button only closes the dialog, so editing continues.
        // setCancleable is passed false.
        final CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.builder()
                .setTopText("草稿箱已满，是否放弃草稿？")
                .setLeftText("放弃草稿")
                .setRightText("继续回答")
                .setCancleable(false)
                .setDialogClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onDialogLeftBtnClickListener() {
                        commonDialog.dismiss();
                        getActivity().finish();
                    }

                    @Override
                    public void onDialogRightBtnClickListener() {
                        commonDialog.dismiss();
                    }
                })
                .show();
    }

    public void enablePost(boolean enabled) {
        // Lets the presenter override the submit state that editor text changes set.
        next.setEnabled(enabled);
    }
}
