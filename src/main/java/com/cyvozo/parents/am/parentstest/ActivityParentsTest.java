/*
 * Shows a parents test screen that only inflates the activity_parents_test layout and adds no
 * behaviour of its own.
 */
package com.cyvozo.parents.am.parentstest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvozo.parents.am.R;

public class ActivityParentsTest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_test);
    }
}
