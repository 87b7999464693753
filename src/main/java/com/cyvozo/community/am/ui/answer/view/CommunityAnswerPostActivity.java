/*
 * Hosts the answer-posting screen: it creates the AnswerPostPresenter, places a
 * CommunityAnswerPostFragment in the container layout, and implements AnswerPostContract.View by
 * forwarding each presenter callback to that fragment. The fragment reaches the same presenter
 * through getPresenter, so presenter and fragment talk through this activity in both directions.
 * Picker results come back through onActivityResult, keyed on the request codes 19 and 20 that the
 * fragment hands to the presenter. Back navigation, from the key or the toolbar home item, goes to
 * the presenter rather than closing the screen directly.
 */
package com.cyvozo.community.am.ui.answer.view;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.view.BaseActivity;
import com.cyvozo.community.am.ui.answer.AnswerPostContract;
import com.cyvozo.community.am.ui.answer.AnswerPostPresenter;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.community.am.utils.URLHelper;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class CommunityAnswerPostActivity extends BaseActivity<AnswerPostPresenter> implements AnswerPostContract.View {

    private CommunityAnswerPostFragment answerPostFragment;

    @Override
    public AnswerPostPresenter initPresenter() {
        return new AnswerPostPresenter();
    }

    @Override
    public CoreContract.CoreView getCoreView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_fragment_container;
    }

    @Override
    public void initView() {
        TextView tvToolbarMid = findViewById(R.id.toolbar_mid);
        // The title comes from the presenter, so corePresenter must already exist when initView
        // runs; the fragment is added only after the presenter has been given this activity
        // through setRxPermissions.
        tvToolbarMid.setText(corePresenter.getTitle());
        initPermission();
        // Kept in a field because every view callback below forwards to it; until this line runs,
        // the field is null, so those callbacks do nothing or return an empty string.
        answerPostFragment = new CommunityAnswerPostFragment();
        fragmentAdd(R.id.community_fragment_container, answerPostFragment);
    }

    private void initPermission() {
        corePresenter.setRxPermissions(CommunityAnswerPostActivity.this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so leaving the screen is up to the presenter, which can end it
        // through onFinished.
        corePresenter.onBackPressed();
    }

    @Override
    public String initToolbarTitle() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 19 is the gallery request from the fragment's photo button: the Matisse result URIs
        // are turned into file paths for the presenter. Code 20 is the camera request, and the
        // presenter inserts the photo without reading the intent. Other codes and non-OK results
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 19) {
                List<String> path = URLHelper.getFilePathsFromContentUri(this, Matisse.obtainResult(data));
                corePresenter.insertImage(path);
            } else if (requestCode == 20) {
                corePresenter.insertPhoto();
            }
        }

    }

    @Override
    public String getAnswerContent() {
        return answerPostFragment == null ? "" : answerPostFragment.getAnswerContent();
    }

    @Override
    public void showDraft(CommunityAnswer content) {
        if (answerPostFragment != null) {
            answerPostFragment.showDraft(content);
        }
    }

    @Override
    public void uploading(boolean flag) {
        if (answerPostFragment != null) {
            answerPostFragment.uploading(flag);
        }
    }

    @Override
    public void insertImageUrl(String s) {
        if (answerPostFragment != null) {
            answerPostFragment.insertImageUrl(s);
        }
    }

    @Override
    public void initTitle(String questionTitle) {
        if (answerPostFragment != null) {
            answerPostFragment.initTitle(questionTitle);
        }
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public String getQuestionTitle() {
        return answerPostFragment != null ? answerPostFragment.getQuestionTitle() : "";
    }

    @Override
    public void initAnswerContent(String answerContent) {
        if (answerPostFragment != null) {
            answerPostFragment.initAnswerContent(answerContent);
        }
    }

    @Override
    public void showDraftOver20Dialog() {
        if (answerPostFragment != null) {
            answerPostFragment.showDraftOver20Dialog();
        }
    }

    @Override
    public void enablePost(boolean enabled) {
        if (answerPostFragment != null) {
            answerPostFragment.enablePost(enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home arrow takes the same presenter-driven path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loading(boolean on) {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void permissionGranted(boolean granted) {
        // Only a denial gives feedback, as a toast.
        if (!granted) {
            ToastUtils.show("未获得权限");
        }
    }


    @Override
    public void error(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    /**
     * Lets the fragment share this activity's presenter instead of creating its own.
     */
    public AnswerPostPresenter getPresenter() {
        return corePresenter;
    }
}
