/*
 * Presenter for the screen that writes or edits an answer to a question. setIntent reads the ids
 * and texts, and initData fills the view or restores a stored draft. Picked images and camera
 * shots are uploaded, and their URLs are inserted into the editor. Back press saves or updates a
 * local draft, and postAnswer submits the text; on success it deletes the draft, broadcasts a
 * CommunityAnswerEvent and finishes. Calls must come in the order initUsecase, setView, setIntent,
 * then initData, because initData uses the view, the draft use case and the unboxed Long ids.
 */
package com.cyvozo.community.am.ui.answer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.domain.AnswerPostUsecase;
import com.cyvozo.community.am.base.model.domain.BaseOfSingleSubscribe;
import com.cyvozo.community.am.base.model.domain.DraftboxUsecase;
import com.cyvozo.community.am.base.model.domain.PermissionUsecase;
import com.cyvozo.community.am.base.model.domain.PhotoUsecase;
import com.cyvozo.community.am.base.model.exceptions.ApiException;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswerEvent;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswerPost;
import com.cyvozo.community.am.utils.ExternalStorageHelper;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.StringUtils;
import com.cyvozo.community.am.utils.ToastUtils;
import com.cyvozo.community.am.utils.UsecaseHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerPostPresenter implements AnswerPostContract.Presenter{
    private AnswerPostContract.View view;
    private Long answerId;//answer的id
    private String answerContent;//answer的内容
    private Long questionId;//question的id
    private String questionTitle;//question的标题
    //草稿箱
    private DraftboxUsecase draftboxUsecase;
    private PhotoUsecase photoUsecase;// 拍照
    /**
     * Camera output file, set by onAddCamera and read by insertPhoto after the camera returns, so
     * insertPhoto needs onAddCamera to have run first.
     */
    private File fileUri;
    /**
     * Is -1 when absent. initData may replace it with the draft found for the question, which
     * makes back press update that draft and a successful post delete it.
     */
    private Long draftAnswerId;//draftAnswer的id
    private AnswerPostUsecase answerPostUsecase;
    private PermissionUsecase permissionUsecase;

    @Override
    public void initUsecase(Activity context) {
        permissionUsecase = new PermissionUsecase(new RxPermissions(context));
        photoUsecase = new PhotoUsecase();
        draftboxUsecase = new DraftboxUsecase();
        answerPostUsecase = new AnswerPostUsecase();
    }

    @Override
    public void onDestroy() {
        UsecaseHelper.clean(permissionUsecase,photoUsecase,draftboxUsecase,answerPostUsecase);
    }

    @Override
    public void initData(boolean userVisibleHint) {
        // setView must be called before initData.
        if (view == null) {
            throw new IllegalArgumentException("view not init");
        }
        //取出草稿
        if (isDraft()) {
            draftboxUsecase.queryAnswer(draftAnswerId, new Consumer<CommunityAnswer>() {
                @Override
                public void accept(CommunityAnswer communityAnswer) throws Exception {
                    Log.ii("取出草稿 " + communityAnswer);
                    view.showDraft(communityAnswer);
                }
            });
        } else {
            Log.ii("questionId -> " + questionId);
            // Only a new answer to a known question looks up a stored draft by question; an edited
            // answer never loads one.
            if (!isEdit() && questionId > 0) {
                //用questionId取回草稿详情
                draftboxUsecase.queryAnswerByQuestion(questionId, new Consumer<CommunityAnswer>() {
                    @Override
                    public void accept(CommunityAnswer communityAnswer) throws Exception {
                        // A result without a positive id means no draft exists for this question,
                        // so the view is left as it is.
                        if (communityAnswer.getId() != null && communityAnswer.getId() > 0) {
                            draftAnswerId = communityAnswer.getId();
                            view.showDraft(communityAnswer);
                        }
                    }
                });
            }
        }
        // The intent's title and content are pushed only when a title was passed; the content may
        // still be null.
        if (!TextUtils.isEmpty(questionTitle)) {
            Log.ii("questionTitle->" + questionTitle);
            view.initTitle(questionTitle);
            view.initAnswerContent(answerContent);
        }
    }

    @Override
    public void setView(CoreContract.CoreView view) {
        this.view = (AnswerPostContract.View) view;
    }

    @Override
    public void setIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing numeric extras default to -1, which isDraft and isEdit treat as absent.
        // getExtras must not return null, or this line throws.
        answerId = extras.getLong("ANSWER_ID", -1);
        answerContent = extras.getString("ANSWER_CONTENT");
        questionId = extras.getLong("QUESTION_ID", -1);
        questionTitle = extras.getString("QUESTION_TITLE");
        draftAnswerId = extras.getLong("DRAFT_BOX_ANSWER_ID",-1);
        Log.ii("draftAnswerId->"+draftAnswerId);
        Log.ii("answerId->"+answerId);
        Log.ii("answerContent->"+answerContent);
        Log.ii("questionTitle->"+questionTitle);
    }

    /**
     * Example: DRAFT_BOX_ANSWER_ID 7 with no ANSWER_ID gives isDraft true and isEdit false. Back
     * press then updates draft 7, and a post creates a new answer and then deletes draft 7.
     */
    private boolean isDraft(){
        return draftAnswerId>0;
    }
    private boolean isEdit(){
        return answerId>0;
    }

    public String getTitle(){
        Log.ii("answerId->"+answerId);
        // Example: ANSWER_ID 42 gives the edit title, and -1 gives the add title.
        return isEdit()?"编辑回答":"添加回答";
    }
    //检查权限
    public void setRxPermissions(final Activity context) {
        // The context parameter is unused. A request is made only when permission is missing, and
        // the result is reported through permissionGranted.
        if (!hasPermission()) requestPermission();
    }

    public void insertImage(List<String> uriList) {
        if (hasPermission()) {
            uploadImage(uriList);
        } else {
            // Without permission the picked files are not uploaded; the view receives an error,
            // and no permission request is made.
            view.showError(new IllegalArgumentException("no permission"));
        }
    }

    public void insertPhoto() {
        uploadImage(fileUri.getPath());
    }

    private void uploadImage(String filePath) {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        uploadImage(filePaths);
    }

    private void uploadImage(List<String> filePaths) {
        // The uploading flag is set before compression and cleared in both the success and the
        // error callback.
        view.uploading(true);
        photoUsecase.imageZip(filePaths, new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> imageUrlList) throws Exception {
                        view.uploading(false);
                        Log.ii("上传图片成功 " + imageUrlList);
                        // URLs are inserted into the editor one at a time, in the order returned.
                        for (String imageUrl : imageUrlList) {
                            view.insertImageUrl(imageUrl);
                        }
                    }
                },
                new PhotoUsecase.UploadImageErrorListener() {
                    @Override
                    public void onError(String s) {
                        view.uploading(false);
                        // An empty error message is shown as the generic network error toast.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showNetError();
                        } else {
                            ToastUtils.show(s);
                        }
                    }
                });
    }

    public void onAddPhoto(final Activity activity, final int reqCode) {
        // When offline, the picker is not opened at all.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showNetError();
        } else {
            // When permission is missing it is only requested; the picker opens on a later tap
            // once permission is granted.
            if (!permissionUsecase.hasPermission()) {
                requestPermission();
            } else {
                photoUsecase.getPhoto(activity, 9, reqCode);
            }

        }
    }

    public void onAddCamera(final Activity activity, final int reqCode) {
        //创建拍照存储的图片文件
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo_" + System.currentTimeMillis() + ".jpg");
        //执行拍照前，应该先判断SD卡是否存在
        if (ExternalStorageHelper.hasSdcard()) {
            // 将File对象转换为Uri并启动照相程序
            // 从文件中创建uri
            Uri uri = Uri.fromFile(fileUri);
            //android7.0新增FileProvider  兼容7.0更改图片路径getUriForFile
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = activity.getPackageName();
                uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", fileUri);
            }
            Log.ii("onAddCamera");
            // Permission is checked after the URI is built; if it is missing, the camera is not
            // launched on this call.
            if (!permissionUsecase.hasPermission()) {
                requestPermission();
            } else {
                photoUsecase.takePicture(activity, uri, reqCode);
            }

        } else {
            ToastUtils.show("设备没有SD卡！");
        }
    }

    private void requestPermission() {
        permissionUsecase.request(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Both outcomes are forwarded; the view decides what to do on a denial.
                if (aBoolean) {
                    view.permissionGranted(true);
                }else{
                    view.permissionGranted(false);
                }
            }
        });
    }

    private boolean hasPermission() {
        return permissionUsecase.hasPermission();
    }

    private String getAnswerContent() {
        return view.getAnswerContent();
    }
    private String getQuestionTitle() {
        return view.getQuestionTitle();
    }
    private CommunityAnswer buildDraftAnswer() {
        CommunityAnswer draft = new CommunityAnswer();
        draft.answerId = answerId;
        draft.questionId = questionId;
        // The stored user id must parse as a long, or Long.parseLong throws NumberFormatException.
        draft.userId = Long.parseLong(CommunityStore.getInstance().getUserId());
        // Content and title are read from the view at save time, not taken from the intent.
        draft.content = getAnswerContent();
        draft.questionTitle = getQuestionTitle();
        return draft;
    }

    public void onBackPressed() {
        // Editing a published answer never creates a draft; back press just finishes the screen.
        if(!isEdit()){
            CommunityAnswer draft = buildDraftAnswer();
            if (isDraft()) {//编辑草稿
                Log.ii("更新草稿");
                // An existing draft is updated even if its content is now empty.
                draftboxUsecase.updateAnswer(draftAnswerId, draft);
                view.onFinished();
            } else {//新建草稿
                Log.ii("新建草稿");
                if (!TextUtils.isEmpty(draft.content)) {
                    // At 20 or more stored drafts, the new draft is not saved and the screen stays
                    // open behind the dialog. For example, with 19 stored, this one is saved as
                    // the twentieth.
                    if (draftboxUsecase.queryAnswerCounts() >= 20) {
                        view.showDraftOver20Dialog();
                    } else {
                        draftboxUsecase.saveAnswer(draft);
                        view.onFinished();
                    }
                } else {
                    // Empty content is discarded without creating a draft.
                    view.onFinished();
                }
            }
        }else{
            view.onFinished();
        }

    }

    public void postAnswer() {
        //用户未登入
        if (!CommunityStore.getInstance().isLogIn()) {
            //跳转登录页
            Log.ii("跳转首页");
            CommunityStore.getInstance().goToLoginActivity();
        } else {
            //禁用发布按钮
            view.enablePost(false);
            final CommunityAnswerPost answerPost = new CommunityAnswerPost();
            answerPost.content = StringUtils.filterLastDoubleBr(view.getAnswerContent());
            answerPost.questionId= questionId;
            // A null id marks a new answer; a positive answerId targets the existing answer being
            // edited.
            if(answerId>0){
                answerPost.id = answerId;
            }else{
                answerPost.id = null;
            }
            Log.ii("post.id->" + answerPost.id);
            answerPostUsecase.postAnswer(answerPost)
                    .subscribe(new BaseOfSingleSubscribe<Long>(view) {
                        @Override
                        public void onSucceed(Long aLong) throws Exception {
                            onPostSuccess(aLong);
                            // Re-enabled after onPostSuccess, which has already asked the view to
                            // finish.
                            view.enablePost(true);
                        }

                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            Log.ii("发布失败");
                            //启用发布按钮
                            view.enablePost(true);
                            //弹出异常
                            if(e instanceof ApiException){
                                ApiException apiException = (ApiException)e;
                                view.error(apiException.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * The parameter shadows the field: the event takes the returned id, while isEdit still reads
     * the answerId from the intent.
     */
    private void onPostSuccess(Long answerId) {
        Log.ii("answerId —> " + answerId);
        Log.ii("draftAnswerId —> " + draftAnswerId);
        CommunityAnswerEvent event = new CommunityAnswerEvent();
        event.id = answerId;
        //提示发布成功
        if(isEdit()){
            ToastUtils.showToast(Gravity.CENTER,"编辑回答成功");
            event.isNewPost = false;
        }else{
            ToastUtils.showToast(Gravity.CENTER,"回答成功");
            event.isNewPost = true;
        }
        //删除草稿
        if (isDraft()) {
            Log.ii("删除草稿");
            draftboxUsecase.deleteAnswerById(draftAnswerId);
        }
        // Subscribers on the default bus receive the answer id and whether it was a new post.
        EventBus.getDefault().post(event);
        view.onFinished();
    }

}
