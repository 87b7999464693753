/*
 * Shows the top bar of the lesson view with a lesson-type label and a back button. The lesson type
 * comes from the arguments. Once the activity is created, the fragment registers itself as the
 * back button's listener. A back click records a "class_back" analytics event and asks the host
 * activity to go back.
 */
package com.cyvozo.parents.am.monitorCourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseButterKnifeFragment;

public class LessonTopFragment extends BaseButterKnifeFragment implements View.OnClickListener {
    public static final String TAG = LessonTopFragment.class.getSimpleName();
    @BindView(R.id.lesson_type)
    TextView mLessonType;
    @BindView(R.id.go_back)
    ImageView mGoBack;

    private String lessonType;

    /**
     * Only go_back is handled; the host is cast to CurrentLessonActivity, so this fragment must
     * live in that activity, and goBack is called even when getActivity() returned null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back:
                if(getActivity() != null) {
                    MobclickAgent.onEvent(getActivity(), "class_back");
                    TCAgent.onEvent(getActivity(), "class_back");
                }
                CurrentLessonActivity currentLessonActivity = (CurrentLessonActivity) getActivity();
                currentLessonActivity.goBack();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.current_lesson_top_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            lessonType = argument.getString("lessonType");
        }
        // The binding only assigns the fields, so this listener registration is what makes onClick
        // run.
        mGoBack.setOnClickListener(this);
    }
}
