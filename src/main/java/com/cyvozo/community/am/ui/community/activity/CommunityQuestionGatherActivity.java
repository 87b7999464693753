/*
 * Shows the question-gathering layout and nothing else: onCreate only inflates it, with no
 * listeners or data loading.
 */
package com.cyvozo.community.am.ui.community.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvozo.community.am.R;

public class CommunityQuestionGatherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_question_gather);
    }
}
