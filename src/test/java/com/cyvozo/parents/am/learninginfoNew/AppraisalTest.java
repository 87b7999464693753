/*
 * Checks the same three appraised knowledge points, in the same order, through three routes: the
 * learning tab's message icon and its appraisal row, the 我的 tab's task list and its dialog, and
 * the message centre's tab. Each route waits until the screen's texts, filtered to those points,
 * equal the expected list, then backs out to the main screen before the next route starts. A
 * second test drives the appraisal adapter alone in a bare activity, checking that deleting a row
 * from a full page also drops the footer row.
 */
package com.cyvozo.parents.am.learninginfoNew;

import static com.cyvozo.parents.am.Phone.findText;
import static com.cyvozo.parents.am.Phone.shownView;
import static com.cyvozo.parents.am.Phone.tab;
import static com.cyvozo.parents.am.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.PhoneTestBase;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.learninginfo.InformationCenterActivity;
import com.cyvozo.parents.am.learninginfo.MessageCenterActivity;
import com.cyvozo.parents.am.learninginfo.adapter.CourseAppraiseAdapter;
import com.cyvozo.parents.am.learninginfo.model.CourseAppraiseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The teachers' appraisals of a bound child's past lessons, latest first: from the learning tab's 消息 (its 课程评价
 * row), from 我的任务's 评价孩子的课堂, and in the message centre's 学情消息 tab.
 */
public class AppraisalTest extends PhoneTestBase {

    /**
     * Expected in this order, latest lesson first; every route compares against it exactly.
     */
    private static final List<String> APPRAISED = List.of("自然拼读：短元音", "分数的初步认识", "两位数乘两位数");

    @Test
    public void appraisalsOfPastLessons() {
        Activity main = phone.show(new Intent(phone.app, MainActivity.class));
        phone.registerSkippingColumns(phone.openLogin(main), "13822226666", "pingjia2026", server.store());
        ChildCoursesTest.bindStudent(phone, main, "13700137001", "xuesheng2026");

        // 消息 → 课程评价
        assertTrue(phone.waitUntil(() -> shownView(main.getWindow().getDecorView(), R.id.iv_info_icon) != null));
        Activity center = phone.tap(shownView(main.getWindow().getDecorView(), R.id.iv_info_icon));
        assertEquals(InformationCenterActivity.class, center.getClass());
        Activity appraisals = phone.tap(center.findViewById(R.id.rl_appraise));
        assertTrue("the appraisals show " + texts(appraisals), phone.waitUntil(() -> APPRAISED.equals(appraised(appraisals.getWindow().getDecorView()))));
        appraisals.onBackPressed();
        center.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // 我的 → 我的任务 → 评价孩子的课堂
        phone.tap(tab(main, "我的"));
        Activity tasks = phone.tap(main.findViewById(R.id.rl_mytask));
        assertTrue("no such task: " + texts(tasks), phone.waitUntil(() -> findText(tasks.getWindow().getDecorView(), "评价孩子的课堂") != null));
        View task = findText(tasks.getWindow().getDecorView(), "评价孩子的课堂");
        // Climbs from the task's text to the row that is a direct child of the list, so the whole
        // row is tapped.
        while (!(task.getParent() instanceof RecyclerView)) {
            task = (View) task.getParent();
        }
        phone.tap(task);
        // The task opens a dialog, and that dialog's submit button leads to the appraisals.
        Activity fromTask = phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn));
        assertTrue("the appraisals show " + texts(fromTask), phone.waitUntil(() -> APPRAISED.equals(appraised(fromTask.getWindow().getDecorView()))));
        fromTask.onBackPressed();
        tasks.onBackPressed();
        assertTrue(phone.waitUntil(() -> phone.follow() == main));

        // 我的 → 消息中心 → 学情消息
        Activity messages = phone.tap(main.findViewById(R.id.niv_information));
        assertEquals(MessageCenterActivity.class, messages.getClass());
        View tabView = findText(messages.getWindow().getDecorView(), "学情消息");
        // Climbs to the nearest ancestor with a click listener, which is the tab itself rather
        // than its label.
        while (!tabView.hasOnClickListeners()) {
            tabView = (View) tabView.getParent();
        }
        phone.tap(tabView);
        assertTrue("学情消息 shows " + texts(messages), phone.waitUntil(() -> APPRAISED.equals(appraised(messages.getWindow().getDecorView()))));
    }

    /** An appraisal leaves a full page (the adapter adds a footer row): the footer goes with it, and the list lays out. */
    @Test
    public void deletingFromAFullPageAlsoRemovesTheFooter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CourseAppraiseAdapter adapter = new CourseAppraiseAdapter(host, 2);
        list.setAdapter(adapter);
        host.setContentView(list);
        // A mutable ArrayList is passed instead of the List.of list, which is unmodifiable.
        adapter.setCourseAppraiseModelList(new ArrayList<>(List.of(new CourseAppraiseModel.LearnedCourseDetail(),
                new CourseAppraiseModel.LearnedCourseDetail())), 1);
        phone.frames(2);
        // Two rows plus the footer make three children.
        assertEquals(3, list.getChildCount());
        adapter.deleteItem(0);
        // Time is passed before counting so the removal has settled; one row remains and no
        // footer.
        phone.passTime(1000);
        assertEquals(1, list.getChildCount());
    }

    /** the knowledge points the shown appraisals name, in order */
    private static List<String> appraised(View root) {
        // Keeps only the expected points, in screen order. Other texts are ignored, but a wrong
        // order or a repeated point fails the comparison.
        return texts(root).stream().filter(APPRAISED::contains).collect(Collectors.toList());
    }
}
