/*
 * Fills StudyingInfoModel and StudyingUnloginModel with fixed values in-process and hands them to
 * the attached StudyingInfoView, without any network request. Each getter rebuilds its model,
 * blocks the calling thread briefly with Thread.sleep, then shows content and sets the data. The
 * two models are created once in the constructor, then reused and mutated on every call.
 */
package com.cyvozo.parents.am.learninginfo.presenter;

import com.cyvozo.parents.am.learninginfo.model.StudyingInfoModel;
import com.cyvozo.parents.am.learninginfo.model.StudyingUnloginModel;
import com.cyvozo.parents.am.learninginfo.view.StudyingInfoView;
import com.zenvevio.lib.common.base.BasePresenter;

public class StudyingInfoPresenter extends BasePresenter<StudyingInfoView> {

    private StudyingInfoModel studyingInfoModel;
    private StudyingUnloginModel studyingUnloginModel;

    /**
     * Counter read by fakeData. It starts at 1 and is incremented before each check, so the first
     * call sees 2.
     */
    private int testCnt = 1;

    public StudyingInfoPresenter() {
        super();
        studyingInfoModel = new StudyingInfoModel();
        studyingUnloginModel = new StudyingUnloginModel();
    }

    /**
     * Sleeps 500 ms between filling the model and updating the view. Any exception during the
     * sleep is swallowed and the update still happens.
     */
    public void getStudyingInfo(final boolean bUseLoadingView) {
        fakeData(bUseLoadingView);
        try {
            Thread.sleep(500);
        } catch(Exception excp) {
        }
        getView().showContent();
        getView().setData(studyingInfoModel);
    }

    public void getUnLogininfo(final boolean bUseLoadingView) {
        getView().showLoading(bUseLoadingView);

        fakeUnLoginData();
        try {
            Thread.sleep(200);
        } catch(Exception excp) {
        }
        getView().showContent();
        getView().setUnLoginData(studyingUnloginModel);
    }

    private void fakeData(boolean bFresh) {
        testCnt++;

        // Successive calls see testCnt 2, 3, 4, 5, 6, 7 and set both counts to 2, 2, 2, 0, 2, 0.
        // Only values divisible by 2 or 3 take the first branch.
        if (testCnt % 2 == 0 || testCnt % 3 == 0) {
            studyingInfoModel.setChildrenCount(2L);
            studyingInfoModel.setLeftCourseCount(2L);
        } else {
            studyingInfoModel.setChildrenCount(0L);
            studyingInfoModel.setLeftCourseCount(0L);
        }

        // New ChildInfo and AdPanel objects replace the previous ones on every call, so no field
        // from an earlier call carries over into them.
        StudyingInfoModel.ChildInfo childInfo = new StudyingInfoModel.ChildInfo();
        StudyingInfoModel.AdPanel adPanel = new StudyingInfoModel.AdPanel();
        studyingInfoModel.setChildInfo(childInfo);
        studyingInfoModel.setAdPanel(adPanel);
        studyingInfoModel.getChildInfo().setGender(0L);
        studyingInfoModel.getChildInfo().setName("大宝");
        studyingInfoModel.getChildInfo().setGrade("六年级");
        studyingInfoModel.getChildInfo().setCapabilityLevel(3);


        studyingInfoModel.studyingNum = 300;


        studyingInfoModel.getAdPanel().setTitle("在线教学，提分新方式");
        studyingInfoModel.getAdPanel().setSubtitle("量身定制，乐享学习");

        studyingInfoModel.getAdPanel().setVideo("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4");
        studyingInfoModel.getAdPanel().setImg("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg");
    }

    private void fakeUnLoginData() {
        StudyingUnloginModel.AdPanel adPanel = new StudyingUnloginModel.AdPanel();
        studyingUnloginModel.setAdPanel(adPanel);
        studyingUnloginModel.getAdPanel().setTitle("在线教学，提分新方式");
        studyingUnloginModel.getAdPanel().setSubtitle("量身定制，乐享学习");
        studyingUnloginModel.getAdPanel().setVideo("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4");
        studyingUnloginModel.getAdPanel().setImg("http://img4.jiecaojingxuan.com/2016/3/14/2204a578-609b-440e-8af7-a0ee17ff3aee.jpg");
    }
}
