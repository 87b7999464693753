/*
 * Runs the two-step flow for posting a question: step one shows a title and rich-text editor
 * fragment, and step two shows a fragment for choosing sections. The inner Step class tracks which
 * step is showing, swaps the two fragments inside one container and updates the toolbar title. The
 * presenter calls the View methods, and the activity forwards each call to whichever fragment
 * exists. Those calls are ignored, or return empty values, while the fragment is absent. Gallery
 * and camera results come back through onActivityResult, and leaving from step one saves the
 * question through the presenter first.
 */
package com.cyvozo.community.am.ui.question.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.view.BaseActivity;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.question.QuestionPostContract;
import com.cyvozo.community.am.ui.question.QuestionPostPresenter;
import com.cyvozo.community.am.ui.question.model.CommunityEditQuestion;
import com.cyvozo.community.am.ui.question.model.CommunityQuestion;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.utils.KeyboardUtil;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.community.am.utils.URLHelper;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

public class CommunityQuestionPostActivity extends BaseActivity<QuestionPostPresenter>
        implements QuestionPostContract.View {

    /**
     * Index into the list of step titles: 0 is the posting step and 1 is the section step.
     * getValue returns the toolbar title for the current index.
     */
    private class Step {

        private int current;

        private List<String> values;

        public Step() {
            current = 0;
            values = new ArrayList<>();
            values.add("提问");
            values.add("添加栏目");
        }

        /**
         * True only while the section fragment is showing; onBackPressed uses this to decide
         * between going back a step and leaving.
         */
        public boolean isStep2() {

            return current == 1;
        }

        /**
         * The section fragment is created lazily on the first call, so any sections cached from a
         * draft or edit by then can be handed to it. Later calls only re-show the same instance,
         * which keeps its selections. Example: first call moves current from 0 to 1, creates and
         * adds the fragment, hides the post fragment and sets the title to values[1].
         */
        public void go() {

            current++;

            if (questionAddColumnFragment == null) {
                //add
                questionAddColumnFragment = new CommunityQuestionAddColumnFragment();
                // Skipped when cacheSections is null or empty, so the fragment then gets no
                // arguments at all.
                if (!TextUtils.isEmpty(cacheSections)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DRAFT_QUESTION_SECTIONS", cacheSections);
                    questionAddColumnFragment.setArguments(bundle);
                }
                fragmentHide(questionPostFragment);
                fragmentAdd(R.id.community_fragment_container, questionAddColumnFragment);
            } else {
                //show
                fragmentHide(questionPostFragment);
                fragmentShow(questionAddColumnFragment);
            }

            updateToolbarTitle(step.getValue());
        }

        /**
         * Hides rather than removes the section fragment, so going forward again through go()
         * reuses it with its state intact.
         */
        public void back() {

            current--;

            fragmentHide(questionAddColumnFragment);
            fragmentShow(questionPostFragment);

            updateToolbarTitle(step.getValue());
        }

        private String getValue() {

            return values.get(current);
        }
    }

    private Step step;

    private CommunityQuestionAddColumnFragment questionAddColumnFragment;

    private CommunityQuestionPostFragment questionPostFragment;

    /**
     * Sections string taken from a draft or edited question, held until Step.go creates the
     * section fragment; it is only set while the post fragment exists.
     */
    private String cacheSections;

    /**
     * Step is built at construction, so step is non-null in every method below, including
     * initToolbarTitle.
     */
    public CommunityQuestionPostActivity() {
        step = new Step();
    }

    @Override
    public QuestionPostPresenter initPresenter() {
        return new QuestionPostPresenter();
    }

    @Override
    public CoreContract.CoreView getCoreView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_fragment_container;
    }

    /**
     * Only the post fragment is added here; the section fragment waits for the first Step.go.
     */
    @Override
    public void initView() {
        TextView tvToolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        tvToolbarMid.setText(corePresenter.getTitle());
        initPermission();
        //init fragment
        questionPostFragment = new CommunityQuestionPostFragment();
        fragmentAdd(R.id.community_fragment_container, questionPostFragment);
    }

    private void initPermission() {
        corePresenter.setRxPermissions(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public String initToolbarTitle() {
        return step.getValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles only RESULT_OK results, and only with a network connection; otherwise a
     * network-error toast is shown. Codes 19 and 20 match the ones passed in onAddPhoto and
     * onAddCamera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (NetworkUtils.isNetworkConnected(this)) {
                if (requestCode == 19) {

                    Log.ii("选择相册");
                    // Matisse returns content URIs, which are turned into file paths before the
                    // presenter gets them.
                    List<String> path = URLHelper.getFilePathsFromContentUri(this, Matisse.obtainResult(data));
                    corePresenter.insertImage(path);

                } else if (requestCode == 20) {
                    Log.ii("选择拍照");
                    corePresenter.insertPhoto();
                }
            }
            else {
                ToastUtils.showNetError();
            }
        }
    }

    @Override
    public void onAddPhoto() {
        corePresenter.onAddPhoto(this, 19);
    }

    /**
     * The keyboard is hidden before switching, because the title field on the post fragment may
     * still hold focus.
     */
    @Override
    public void onNextFragment() {
        // 隐藏软键盘
        KeyboardUtil.hideSolfInput(this);
        step.go();

    }

    @Override
    public void onAddCamera() {
        corePresenter.onAddCamera(this, 20);
    }

    @Override
    public void onIncognitoChange() {
    }

    /**
     * This and the following forwarding methods do nothing if the post fragment has not been
     * created yet.
     */
    @Override
    public void uploading(boolean uploading) {

        if (questionPostFragment != null) {

            questionPostFragment.uploading(uploading);
        }
    }

    @Override
    public void insertImageUrl(String url) {

        if (questionPostFragment != null) {

            questionPostFragment.insertImageUrl(url);
        }
    }

    @Override
    public void showDraftQuestion(CommunityQuestion draft) {

        if (questionPostFragment != null) {

            // Cached before the draft is shown so that Step.go can later seed the section fragment
            // with it.
            cacheSections = draft.getSectionsGson();

            questionPostFragment.showDraftQuestion(draft);
        }
    }

    @Override
    public String getQuestionTitle() {

        return questionPostFragment != null ? questionPostFragment.getQuestionTitle() : "";
    }

    @Override
    public String getQuestionContent() {

        return questionPostFragment != null ? questionPostFragment.getQuestionContent() : "";
    }

    @Override
    public ArrayList<Long> getQuestionSections() {

        // Returns an empty list until the user has reached step two at least once.
        return questionAddColumnFragment != null ? questionAddColumnFragment.getQuestionSections() : new ArrayList<Long>();
    }

    @Override
    public void showEditContent(CommunityEditQuestion q) {

        if (questionPostFragment != null) {

            cacheSections = q.sections;

            questionPostFragment.showEditContent(q);
        }
    }

    @Override
    public String getQuestionProvince() {
        return LocationManager.getInstance(this).getFinalUploadProvince();
    }

    @Override
    public String getQuestionCity() {
        return LocationManager.getInstance(this).getFinalUploadCity();
    }

    @Override
    public void enablePost(boolean enable) {

        // The post button lives on the section fragment, so calls before step two are ignored.
        if (questionAddColumnFragment != null) {

            questionAddColumnFragment.enablePostButton(enable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The toolbar home arrow goes through onBackPressed, so it follows the same step logic as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // On step two, back returns to step one without leaving. On step one, the presenter saves
        // the question before the activity closes.
        if (step.isStep2()) {
            step.back();
        } else {
            corePresenter.saveQuestion();
            super.onBackPressed();
        }
    }

    @Override
    public void show(List<CommunityQuestionSection> sections) {

        if (questionAddColumnFragment != null) {

            questionAddColumnFragment.show(sections);
        }
    }

    @Override
    public void refresh(boolean isRefresh) {
        // The isRefresh argument is ignored and true is always passed.
        corePresenter.initData(true);
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void permissionGranted(boolean status) {

        if (!status) {
            ToastUtils.show("未获得权限");
        }
    }

    @Override
    public void error(String errorMessage) {

        ToastUtils.showToast(Gravity.CENTER, errorMessage);
    }

    @Override
    public void loading(boolean isLoading) {

    }

    public void getSonSection() {
        corePresenter.getSonSection(this);
    }

    /**
     * The post fragment fetches the shared presenter through this method in onActivityCreated.
     */
    public QuestionPostPresenter getPresenter() {

        return corePresenter;
    }

}
