/*
 * Hosts ParentsCourseFragment in the fragment_container of its layout and colours the status bar.
 * The fragment is added only when the activity is first created.
 */
package com.cyvozo.parents.am.parentscourse;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.parentscourse.view.ParentsCourseFragment;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;

public class ParentsCourseActivity extends BaseAppCompatActivity {

    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_course);
        StatusBarUtil.initStatusBar(this, getResources().getColor(R.color.color_status_bar), true);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // After the activity is recreated, the FragmentManager restores the fragment it already
        // held, so adding it again here would put a second copy on screen.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.fragment_container, new ParentsCourseFragment());
            fragmentTransaction.commit();
        }

    }


}
