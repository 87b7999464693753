/*
 * Lets the user rate a lesson with stars, pick suggestion tags, write a comment and submit them.
 * On create, it reads the lesson details from the intent, shows them and asks the presenter for
 * tags. getTagsSuccess stores a map from star-count text to a tag list and preselects five stars.
 * Changing the stars swaps the tag set and clears the picked tags. Submitting checks the stars and
 * the text, joins the picked tags and posts them through the presenter. evaluationSuccess then
 * returns the result and broadcasts a status event.
 */
package com.cyvozo.parents.am.reviewlesson;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.FlowLayout;
import com.cyvozo.parents.am.commonview.XLHRatingBar;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.reviewlesson.bean.CourseEvaluationStatus;
import com.cyvozo.parents.am.reviewlesson.bean.EvaluationBean;
import com.cyvozo.parents.am.reviewlesson.presenter.EvaluationPresenter;
import com.cyvozo.parents.am.reviewlesson.view.EvaluationView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class EvaluationActivity extends BaseToolbarActivity implements View.OnClickListener, EvaluationView {

    /**
     * These views are used in onCreate right after super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.parent_advice_content)
    EditText parentAdviceContent;
    @BindView(R.id.advice_flow_layout)
    FlowLayout adviceFlowLayout;
    @BindView(R.id.btn_advice_submit)
    TextView btnAdviceSubmit;
    @BindView(R.id.ratingBar_score)
    XLHRatingBar ratingBarScore;
    @BindView(R.id.subject_name_tv)
    TextView subjectNameTv;
    @BindView(R.id.subject_teacher_name_tv)
    TextView subjectTeacherNameTv;
    @BindView(R.id.subject_style_tv)
    TextView subjectStyleTv;
    @BindView(R.id.subject_time_tv)
    TextView subjectTimeTv;
    @BindView(R.id.to_review_tv)
    TextView toReviewTv;
    private String lessonName;
    private String teacherName;
    private String lessonType;
    private String startTime;
    private String endTime;
    private String lessonUid;
    private String evaluation;
    /**
     * Star count as text: three stars gives "3". The value "0" blocks submit.
     */
    private String starScore;
    /**
     * Picked tags joined by a comma and a space. Set only on submit.
     */
    private String tags;
    private EvaluationPresenter mEvaluationPresenter;
    private ProgressDialog mProgressDialog;
    private ArrayList<String> starList;

    /**
     * Maps star-count text to a tag list. It stays null until getTagsSuccess, and the rating
     * listener checks for that before using it.
     */
    public HashMap<String, ArrayList<String>> tagMaps;

    /**
     * Names of the tags currently picked. Emptied whenever a new tag set is shown.
     */
    ArrayList<String> adviceSelect = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarMidString(getString(R.string.lesson_evaluation));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Ignores rating changes until tags have loaded. After that, the count keys the map: four
        // stars looks up "4" and shows that tag list.
        ratingBarScore.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                if (tagMaps != null) {
                    starScore = countSelected + "";
                    refreshTags(tagMaps.get(countSelected + ""));
                }
            }
        });
        // Any extra that is absent stays null. The time text then shows the word null on that side
        // of the dash.
        if (getIntent() != null) {
            // The key is lessonUId, with a capital I, and must match what the caller puts in the
            // intent.
            lessonUid = getIntent().getStringExtra("lessonUId");
            lessonName = getIntent().getStringExtra("lessonName");
            teacherName = getIntent().getStringExtra("teacherName");
            lessonType = getIntent().getStringExtra("lessonType");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
        }
        subjectNameTv.setText(lessonName);
        subjectTeacherNameTv.setText(teacherName);
        subjectStyleTv.setText(lessonType);
        subjectTimeTv.setText(startTime + "-" + endTime);


        mEvaluationPresenter = new EvaluationPresenter(this, this);
        // The tags come back through getTagsSuccess.
        mEvaluationPresenter.getTags();
        toReviewTv.setVisibility(View.GONE);

        btnAdviceSubmit.setOnClickListener(this);
    }

    private void refreshTags(ArrayList<String> tags) {
        // Picks made for the old star level are dropped so they are not submitted with the new tag
        // set.
        if (!adviceSelect.isEmpty()) {
            adviceSelect.removeAll(adviceSelect);
        }

        adviceFlowLayout.addTags(this, tags);
        adviceFlowLayout.setRadio(false);

        adviceFlowLayout.setTagOnClickListener(new FlowLayout.TagOnClickListener() {
            @Override
            public void tagOnClickListener(int position, String tagName, boolean isChecked) {
                // Keeps adviceSelect in step with each tag's checked state. A name is removed only
                // if it is present.
                if (isChecked) {
                    adviceSelect.add(tagName);
                } else {
                    if (adviceSelect.contains(tagName)) {
                        adviceSelect.remove(tagName);
                    }
                }
                Log.e("adviceSelect", adviceSelect.toString());
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_advice_submit:
                // The event is logged before validation, so it counts every press, including
                // rejected ones.
                StatisticalBurialAgent.onEvent(this,"study_kechengbaogao_kechengpingjia_queding");

                // Read again from the bar, so the submitted score matches what is shown even if
                // the listener did not run.
                starScore = ratingBarScore.getCountSelected() + "";
                // Zero stars means no rating was chosen. The toast asks for one, and nothing is
                // sent.
                if ("0".equals(starScore)) {
                    showToast("请为本课选择星级");
                    break;
                }
                evaluation = parentAdviceContent.getText().toString();
                // ArrayList.toString gives [A, B]. Stripping the brackets sends "A, B", and an
                // empty selection sends an empty string.
                tags = adviceSelect.toString().replace("[", "").replace("]", "");

                //包含表情给出提示
                if (StringUtils.containsEmoji(evaluation)) {
                    showToast("评价中不能包含表情");
                    break;
                }

                mEvaluationPresenter.postEvaluation(lessonUid, evaluation, tags, starScore, lessonType);
                break;

        }
    }

    @Override
    public void showProgress(String msg) {
        // Each call makes a new dialog and keeps only the latest in mProgressDialog, which is the
        // one hideProgress dismisses.
        mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();

    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void getTagsSuccess(LinkedHashMap<String, ArrayList<String>> data) {
        // The new HashMap is replaced at once by data, so tagMaps is the passed LinkedHashMap and
        // keeps its key order.
        tagMaps = new HashMap<>();
        tagMaps = data;
        // starList collects the star keys in that same order.
        starList = new ArrayList<>();
        Set<String> keySet = tagMaps.keySet();
        for (String keyName : keySet) {
            starList.add(keyName);
        }
        // Starts at five stars and shows the tags stored under "5".
        ratingBarScore.setCountSelected(5);
        refreshTags(tagMaps.get("5"));

    }

    @Override
    public void evaluationSuccess(EvaluationBean data) {
        Intent intent = new Intent();
        intent.putExtra("evaluation", data);
        // Hands result code 50001, with the EvaluationBean under the evaluation extra, back to the
        // screen that started this one for a result.
        setResult(50001, intent);
        // Posts a CourseEvaluationStatus on RxBus before finishing, so subscribers elsewhere can
        // react to the new evaluation.
        RxBus.getInstance().send(new CourseEvaluationStatus());
        finish();
    }
}
