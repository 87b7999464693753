/*
 * Turns one Subject into a short list of card rows shown in a RecyclerView. setData reads the
 * lesson reminder's status code and builds, in order, an optional teacher row, at most one
 * reminder-style row and an optional history row. getItemViewType maps each row's class to a type
 * from 0 to 5, onCreateViewHolder inflates that type's layout, and onBindViewHolder passes the row
 * to its helper's initViewHolder. The item click listener is copied into rows during setData, so
 * it has to be set first, while the see-history listener is read at bind time. Paging calls go to
 * a RecyclerViewLoadMoreHelper created with load-more off.
 */
package com.cyvozo.parents.am.learninginfoNew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.recyclerviewRelative.RecyclerViewLoadMoreHelper;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoHomeCourseFragment;
import com.cyvozo.parents.am.learninginfoNew.LearningInfoNewMvpLceFragment;
import com.cyvozo.parents.am.learninginfoNew.model.LessonReminder;
import com.cyvozo.parents.am.learninginfoNew.model.Subject;
import com.cyvozo.parents.am.learninginfoNew.model.Teacher;
import com.cyvozo.parents.am.learninginfoNew.view.HomeNormalViewHelper;

import java.util.ArrayList;
import java.util.List;

public class LearningInfoHomeCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept so the see-history wrapper can disable the list around a tap and re-enable it
     * afterwards.
     */
    private final RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;
    private RecyclerViewLoadMoreHelper mRecyclerViewLoadMoreHelper;
    /**
     * Mixed row objects, one per visible item, whose classes decide the view type. It stays null
     * until setData runs, and getItemCount and getItemViewType both accept that.
     */
    private List<Object> mDataList;
    /**
     * Only assigned here, so the helper is always told that load-more is disabled for this list.
     */
    private boolean mLoadMoreEnabled = false;
    private Context mContext;
    /**
     * Passed into reminder rows so their binding has the fragment at hand.
     */
    private LearningInfoHomeCourseFragment mLearningInfoHomeCourseFragment;

    public LearningInfoHomeCourseAdapter(Context context, RecyclerView recyclerView, LearningInfoHomeCourseFragment mvpLceView) {
        this.mContext = context;
        mRecyclerView = recyclerView;
        mLayoutInflater = LayoutInflater.from(context);
        mLearningInfoHomeCourseFragment = mvpLceView;
        // The helper gets this adapter, the list and the fragment, and it answers the page number,
        // page size, loading and state calls below.
        mRecyclerViewLoadMoreHelper = new RecyclerViewLoadMoreHelper(this, recyclerView, mvpLceView);
        mRecyclerViewLoadMoreHelper.setLoadMoreEnabled(mLoadMoreEnabled);
    }

    /**
     * Rebuilds every row on each call, and a null subject leaves the list empty so getItemCount
     * returns 0. Status 3 gives teacher and reminder rows, plus history when hours exceed 0.
     * Status 1 gives only an empty row with the arrange flag false, and status 2 the same with the
     * flag true. A reminder without a code counts as 7 and gives teacher, long-absence and history
     * rows. No reminder at all gives a teacher row plus history.
     */
    public void setData(Subject subject) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Clearing first means calling setData twice replaces the rows instead of appending a
        // second set.
        mDataList.clear();
        if (subject != null) {

            LessonReminder lessonReminder = subject.getLessonReminder();
            // 7 is the fallback when the reminder or its code is missing, and it selects the
            // teacher row and, with a reminder present, the long-absence row.
            long stauts = 7L;
            if (lessonReminder != null) {
                if (lessonReminder.getStatusCode() != null) {
                    stauts = lessonReminder.getStatusCode();
                }
            }
            //是否显示老师信息
            if (stauts != 1L && stauts != 2L) {
                //添加老师项
                Teacher teacher = subject.getTeacher();
                // Codes 1 and 2 suppress this row, and every other code, including the fallback 7,
                // adds it with the subject as its root model.
                TeacherItemHolderHelper.TeacherItemTypeObject teacherItemTypeObject = new TeacherItemHolderHelper.TeacherItemTypeObject();
                teacherItemTypeObject.setOnItemClickListener(onItemClickListener);
                teacherItemTypeObject.setRootModel(subject);
                teacherItemTypeObject.setTeacher(teacher);
                mDataList.add(teacherItemTypeObject);
            }

            // Only the empty-row branch clears this flag, and that is the one thing that keeps the
            // history row out even when hours are positive.
            boolean hasLesson = true;
            // With no reminder the status stays 7, but no middle row is added at all; only the
            // teacher and history rows remain.
            if (lessonReminder != null) {
                // Tested before the 1 and 2 check, so a reminder whose code is 7 or null always
                // gets the long-absence row with its note and the subject's seller mobile value.
                if (stauts == 7L) {
                    TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObject testLessonItemNotComeForALongTimeTypeObject = new TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObject();
                    testLessonItemNotComeForALongTimeTypeObject.setNote(lessonReminder.getNote());
                    testLessonItemNotComeForALongTimeTypeObject.setOnItemClickListener(onItemClickListener);
                    testLessonItemNotComeForALongTimeTypeObject.setSellerMobile(subject.getSellerMobile());
                    testLessonItemNotComeForALongTimeTypeObject.setRootModel(subject);
                    mDataList.add(testLessonItemNotComeForALongTimeTypeObject);
                } else if (stauts != 1L && stauts != 2L) {
                    //添加有课时提示
                    TestLessonItemHolderHelper.TestLessonItemTypeObject testLessonItemTypeObject = new TestLessonItemHolderHelper.TestLessonItemTypeObject();
                    testLessonItemTypeObject.setReminder(lessonReminder);
                    testLessonItemTypeObject.setSubjectName(HomeNormalViewHelper.changeString(subject));
                    testLessonItemTypeObject.setRootModel(subject);
                    testLessonItemTypeObject.setFragment(mLearningInfoHomeCourseFragment);
                    testLessonItemTypeObject.setOnItemClickListener(onItemClickListener);
                    mDataList.add(testLessonItemTypeObject);
                } else {
                    hasLesson = false;
                    EmptyItemHolderHelper.EmptyItemTypeObject emptyItemTypeObject = new EmptyItemHolderHelper.EmptyItemTypeObject();
                    // True only for status 2, so statuses 1 and 2 share one row type and differ
                    // only in this flag.
                    emptyItemTypeObject.setArrage(stauts == 2L);
                    emptyItemTypeObject.setSellerMobile(subject.getSellerMobile());
                    emptyItemTypeObject.setOnItemClickListener(onItemClickListener);
                    mDataList.add(emptyItemTypeObject);
                }
            }

            //添加查看历史课时
            double consumedCourseHours = subject.getConsumedCourseHours();
            // Hours must be strictly positive: 0.0 adds nothing, while 1.5 adds a row whose hour
            // is 1.5.
            boolean shouldShowSeeHistoryEntity = consumedCourseHours > 0;
            if (hasLesson && shouldShowSeeHistoryEntity) {
                SeeHistoryHolderHelper.SeeHistoryTypeObject seeHistoryTypeObject = new SeeHistoryHolderHelper.SeeHistoryTypeObject();
                seeHistoryTypeObject.setHour(subject.getConsumedCourseHours());
                mDataList.add(seeHistoryTypeObject);
            }
        }
    }

    /**
     * Paging values come from the load-more helper; this adapter keeps no counters of its own.
     */
    public int getPageNo() {
        return mRecyclerViewLoadMoreHelper.getPageNo();
    }

    public int getPerPageSize() {
        return mRecyclerViewLoadMoreHelper.getPerPageSize();
    }

    public void setLoading(boolean isLoading) {
        mRecyclerViewLoadMoreHelper.setLoading(isLoading);
    }

    /**
     * Passes the fixed state value 3 to the load-more helper.
     */
    public void changeState() {
        mRecyclerViewLoadMoreHelper.changeState(3);
    }

    /**
     * Any non-null subject adds at least one row (a teacher row or an empty row), so this is false
     * only before the first setData or after setData(null).
     */
    public boolean hasData() {
        return (mDataList != null) && (mDataList.size() > 0);
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so the view can be attached before setData
        // runs.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Starts at 0, so a null row or an unknown class falls back to the teacher type. These
        // numbers must stay in step with the branches of onCreateViewHolder.
        int type = 0;
        if (mDataList != null) {
            Object object = mDataList.get(position);
            if (object != null) {
                if (object instanceof TeacherItemHolderHelper.TeacherItemTypeObject) {
                    type = 0;
                } else if (object instanceof TestLessonItemHolderHelper.TestLessonItemTypeObject) {
                    type = 1;
                } else if (object instanceof TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObject) {
                    type = 2;
                } else if (object instanceof SeeHistoryHolderHelper.SeeHistoryTypeObject) {
                    type = 3;
                } else if (object instanceof EmptyItemHolderHelper.EmptyItemTypeObject) {
                    type = 4;
                }else if(object instanceof FooterHolderHelper.FooterTypeObject){
                    type = 5;
                }
            }
        }
        return type;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 to 5 each inflate their own layout without attaching it to the parent, as
        // RecyclerView expects, in the same order as getItemViewType.
        return viewType == 0 ?
                new TeacherItemHolderHelper.TeacherItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_learninginfo_new_learning_info_home_course_teacher_item, parent, false)) :
                viewType == 1 ?
                        new TestLessonItemHolderHelper.TestLessonItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_learninginfo_new_learning_info_home_course_test_lesson_item, parent, false)) :
                        viewType == 2 ?
                                new TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_learninginfo_new_learning_info_home_course_test_lesson_item_not_come_for_a_long_time, parent, false)) :
                                viewType == 3 ?
                                        new SeeHistoryHolderHelper.SeeHistoryTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_learninginfo_new_learning_info_home_course_see_history, parent, false)) :
                                            viewType == 4 ?
                                                    new EmptyItemHolderHelper.EmptyItemHolderObjectHolder(mLayoutInflater.inflate(R.layout.item_learninginfo_new_learning_info_home_course_empty_item, parent, false)) :
                                                viewType == 5 ?
                                                    new FooterHolderHelper.FooterTypeObjectHolder(mLayoutInflater.inflate(R.layout.load_more_footer, parent, false)):
                                                null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each block checks the holder class, the index range and the row class before delegating,
        // so a holder paired with a row of another class is left untouched.
        if (holder instanceof TeacherItemHolderHelper.TeacherItemTypeObjectHolder) {
            TeacherItemHolderHelper.TeacherItemTypeObjectHolder holdera = (TeacherItemHolderHelper.TeacherItemTypeObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof TeacherItemHolderHelper.TeacherItemTypeObject) {
                            TeacherItemHolderHelper.TeacherItemTypeObject objectReal = (TeacherItemHolderHelper.TeacherItemTypeObject) object;
                            TeacherItemHolderHelper.initViewHolder(holdera, objectReal, this, position);
                        }
                    }
                }
            }
        }
        if (holder instanceof TestLessonItemHolderHelper.TestLessonItemTypeObjectHolder) {
            TestLessonItemHolderHelper.TestLessonItemTypeObjectHolder holdera = (TestLessonItemHolderHelper.TestLessonItemTypeObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof TestLessonItemHolderHelper.TestLessonItemTypeObject) {
                            TestLessonItemHolderHelper.TestLessonItemTypeObject objectReal = (TestLessonItemHolderHelper.TestLessonItemTypeObject) object;
                            TestLessonItemHolderHelper.initViewHolder(holdera, objectReal, this, position);
                        }
                    }
                }
            }
        }
        if (holder instanceof TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObjectHolder) {
            TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObjectHolder holdera = (TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObject) {
                            TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObject objectReal = (TestLessonItemNotComeForALongTimeHolderHelper.TestLessonItemNotComeForALongTimeTypeObject) object;
                            TestLessonItemNotComeForALongTimeHolderHelper.initViewHolder(holdera, objectReal, this, position);
                        }
                    }
                }
            }
        }
        
        if (holder instanceof SeeHistoryHolderHelper.SeeHistoryTypeObjectHolder) {
            SeeHistoryHolderHelper.SeeHistoryTypeObjectHolder holdera = (SeeHistoryHolderHelper.SeeHistoryTypeObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof SeeHistoryHolderHelper.SeeHistoryTypeObject) {
                            SeeHistoryHolderHelper.SeeHistoryTypeObject objectReal = (SeeHistoryHolderHelper.SeeHistoryTypeObject) object;
                            SeeHistoryHolderHelper.initViewHolder(holdera, objectReal, this, position);
                        }
                    }
                }
            }
        }
        if (holder instanceof EmptyItemHolderHelper.EmptyItemHolderObjectHolder) {
            EmptyItemHolderHelper.EmptyItemHolderObjectHolder holdera = (EmptyItemHolderHelper.EmptyItemHolderObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof EmptyItemHolderHelper.EmptyItemTypeObject) {
                            EmptyItemHolderHelper.EmptyItemTypeObject objectReal = (EmptyItemHolderHelper.EmptyItemTypeObject) object;
                            EmptyItemHolderHelper.initViewHolder(holdera, objectReal, this, position);
                        }
                    }
                }
            }
        }
        if (holder instanceof FooterHolderHelper.FooterTypeObjectHolder) {
            FooterHolderHelper.FooterTypeObjectHolder holdera = (FooterHolderHelper.FooterTypeObjectHolder) holder;
            if (mDataList != null) {
                if (position < mDataList.size() && position >= 0) {
                    Object object = mDataList.get(position);
                    if (object != null) {
                        if (object instanceof FooterHolderHelper.FooterTypeObject) {
                            FooterHolderHelper.FooterTypeObject objectReal = (FooterHolderHelper.FooterTypeObject) object;
                            // The footer row carries no data of its own; binding only hands the
                            // footer's text and progress views to the load-more helper.
                            mRecyclerViewLoadMoreHelper.bindView(holdera.info, holdera.progressBar);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the wrapper built in setSeeHistoryClickListener, not the caller's listener, and
     * SeeHistoryHolderHelper attaches it to the history row at bind time.
     */
    private View.OnClickListener seeHistoryClickListener;

    /**
     * Copied into teacher, reminder, long-absence and empty rows when setData runs, so a later
     * change only reaches rows built afterwards.
     */
    private LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener;

    public View.OnClickListener getSeeHistoryClickListener() {
        return seeHistoryClickListener;
    }

    /**
     * Wraps the caller's listener. A tap runs it, disables the RecyclerView, rebinds every row
     * through notifyDataSetChanged and posts a re-enable after 1000 ms. An already bound history
     * row picks up the wrapper only on its next bind.
     */
    public void setSeeHistoryClickListener(View.OnClickListener seeHistoryClickListener) {
        View.OnClickListener innerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seeHistoryClickListener!=null){
                    seeHistoryClickListener.onClick(v);
                    mRecyclerView.setEnabled(false);
                    notifyDataSetChanged();

                    if(mRecyclerView!=null){
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.setEnabled(true);
                            }
                        },1000);
                    }
                }
            }
        };
        this.seeHistoryClickListener = innerListener;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(LearningInfoNewMvpLceFragment.IOnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
