/*
 * Drives the screen for writing a new question or editing an existing one. It reads the title,
 * content, sections and location from the view, builds a post and sends it; on success it
 * broadcasts an event and opens the question detail screen. It also uploads images into the
 * content, capped at five img tags, keeps a local draft for new questions, and loads the sections
 * to pick from for the user's location. setView, initUsecase and setIntent must run first, since
 * nearly every method uses the view, a use case or questionId. A questionId above zero selects
 * edit mode, and a draftQuestionId above zero marks an existing draft.
 */
package com.cyvozo.community.am.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.Router;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.domain.BaseOfSingleSubscribe;
import com.cyvozo.community.am.base.model.domain.ColumnUsecase;
import com.cyvozo.community.am.base.model.domain.DraftboxUsecase;
import com.cyvozo.community.am.base.model.domain.PermissionUsecase;
import com.cyvozo.community.am.base.model.domain.PhotoUsecase;
import com.cyvozo.community.am.base.model.domain.QuestionPostUsecase;
import com.cyvozo.community.am.base.view.ActivityFlag;
import com.cyvozo.community.am.ui.leftmenu.LocationManager;
import com.cyvozo.community.am.ui.question.model.CommunityEditQuestion;
import com.cyvozo.community.am.ui.question.model.CommunityQuestion;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionEditPost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionEvent;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionPost;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.ui.question.model.SonSectionPost;
import com.cyvozo.community.am.ui.questiondetail.view.CommunityQuestionDetailActivity;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class QuestionPostPresenter implements QuestionPostContract.Presenter {

    private QuestionPostUsecase questionPostUsecase;
    private PermissionUsecase permissionUsecase;
    private PhotoUsecase photoUsecase;
    private QuestionPostContract.View view;
    private ColumnUsecase columnUsecase;
    /**
     * Target file of the latest camera capture; onAddCamera sets it and insertPhoto reads it once
     * the picture is taken.
     */
    private File fileUri;
    private Long questionId; // 问题编辑，表示question id
    private Long draftQuestionId = -1L; // 用户有草稿，-1 表示 新问题
    private DraftboxUsecase draftboxUsecase;
    /**
     * Filled from the intent extras in edit mode and shown by initEditValue; editSections is
     * passed on as the raw extras string.
     */
    private String editTitle;
    private String editContent;
    private String editSections;

    @Override
    public void initUsecase(Activity context) {
        questionPostUsecase = new QuestionPostUsecase();
        permissionUsecase = new PermissionUsecase(new RxPermissions(context));
        photoUsecase = new PhotoUsecase();
        columnUsecase = new ColumnUsecase();
        draftboxUsecase = new DraftboxUsecase();
    }

    @Override
    public void onDestroy() {
        UsecaseHelper.clean(questionPostUsecase, permissionUsecase, photoUsecase, columnUsecase, draftboxUsecase);
    }

    @Override
    public void initData(boolean refresh) {
        // Only checks that setView has run; no data is loaded here.
        if (view == null) throw new IllegalArgumentException("view not init");
    }

    @Override
    public void setView(CoreContract.CoreView v) {
        this.view = (QuestionPostContract.View) v;
    }


    @Override
    public void setIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Bundle.getLong returns 0 when the key is absent, so a launch without QUESTION_ID counts
        // as a new question. Because isEdit unboxes questionId, this must run before any method
        // that calls isEdit.
        questionId = bundle.getLong("QUESTION_ID");
        if (isEdit()) { // 拿到之前的值
            editTitle = bundle.getString("QUESTION_TITLE");
            editContent = bundle.getString("QUESTION_CONTENT");
            editSections = bundle.getString("QUESTION_SECTION");
            Log.ii("拿到编辑前的数据");
            Log.ii("editTitle -> " + editTitle);
            Log.ii("editContent -> " + editContent);
            Log.ii("editSections -> " + editSections);
        }
    }

    // 标题变更
    public String getTitle() {
        return isEdit() ? "编辑问题" : "提问";
    }


    /**
     * The activity argument is not used; permissions come from the RxPermissions bound in
     * initUsecase, and a request is made only when not already granted.
     */
    public void setRxPermissions(Activity context) {
        if (!hasPermission()) {
            requestPermission();
        }
    }

    public void insertImage(List<String> paths) {
        // Without permission nothing is uploaded; instead the view receives an
        // IllegalArgumentException through showError.
        if (hasPermission()) {
            uploadImages(paths);
        } else {
            view.showError(new IllegalArgumentException("no permission"));
        }
    }

    // 相机所用，将图片插入到输入域
    public void insertPhoto() {
        // Does nothing unless onAddCamera has set fileUri first; the path is then uploaded as a
        // one-image list.
        if (fileUri != null && fileUri.getPath() != null) {
            uploadImage(fileUri.getPath());
        }
    }

    private void uploadImage(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        uploadImages(paths);
    }

    // 问题内容中插入图片
    private void uploadImages(List<String> paths) {
        // Switched on here and off in both the success and the error callback, so each upload ends
        // with uploading(false).
        view.uploading(true);
        photoUsecase.imageZip(paths, new Consumer<ArrayList<String>>() {
            @Override
            public void accept(ArrayList<String> imageUrls) throws Exception {
                view.uploading(false);
                Log.ii("上传图片成功 " + imageUrls.get(0));
                // URLs are inserted one at a time, in the order the use case returns them.
                for (String imageUrl : imageUrls) {
                    view.insertImageUrl(imageUrl);
                }
            }
        }, new PhotoUsecase.UploadImageErrorListener() {
            @Override
            public void onError(String error) {
                view.uploading(false);
                // An empty error text falls back to the generic network-error toast; any other
                // text is shown as is.
                if(TextUtils.isEmpty(error)){
                    ToastUtils.showNetError();
                }else{
                    ToastUtils.show(error);
                }
            }
        });
    }

    // 构造发布问题post
    private CommunityQuestionPost buildPost() {
        // Fields are read from the view at send time, and only the content passes through
        // filterLastDoubleBr first. A new question carries province and city, while the edit post
        // below carries the question id instead.
        CommunityQuestionPost post = new CommunityQuestionPost();
        post.title = view.getQuestionTitle();
        post.content = StringUtils.filterLastDoubleBr(view.getQuestionContent());
        post.sectionIds = view.getQuestionSections();
        post.province = view.getQuestionProvince();
        post.city = view.getQuestionCity();
        return post;
    }

    // 构造编辑问题post
    private CommunityQuestionEditPost buildEditPost() {
        CommunityQuestionEditPost post = new CommunityQuestionEditPost();
        post.title = view.getQuestionTitle();
        post.content = StringUtils.filterLastDoubleBr(view.getQuestionContent());
        post.sectionIds = view.getQuestionSections();
        post.id = questionId;
        return post;
    }

    // 发问题
    public void onPostQuestion(Activity context) {
        // Runs before the login check, so it is called even when the user is sent off to log in.
        view.refresh(true);

        // Without a login the user is routed to the login screen, and the post button is left
        // enabled.
        if (!CommunityStore.getInstance().isLogIn()) {
            CommunityStore.getInstance().goToLoginActivity();
            return;
        }
        // Disabled here and turned back on in both the success and the failure callback of
        // whichever request follows.
        view.enablePost(false);

        if (isEdit()) {  // 编辑
            postQuestionEdit(context);
        } else {  // 发布
            postQuestionNew(context);
        }

    }

    private void postQuestionEdit(final Activity context) {
        CommunityQuestionEditPost post = buildEditPost();
        questionPostUsecase.editQuestion(post, new BaseOfSingleSubscribe<Long>(view) {
            @Override
            public void onSucceed(Long aLong) throws Exception {
                // Navigation starts before the post button is re-enabled.
                editSuccess(context, aLong);
                view.enablePost(true);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                // Re-enabling is the only step taken on failure here, which lets the user try
                // again.
                view.enablePost(true);
            }
        });
    }


    private void postQuestionNew(final Activity context) {
        CommunityQuestionPost post = buildPost();
        questionPostUsecase.postQuestion(post, new BaseOfSingleSubscribe<Long>(view) {
            @Override
            public void onSucceed(Long questionId) throws Exception {

                postSuccess(context, questionId);
                view.enablePost(true);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                view.enablePost(true);

            }
        });
    }

    // 发(新)问题成功
    private void postSuccess(Activity context, Long questionId) {
        Log.ii("question post ok,questionId->" + questionId);
        // A question posted from a draft no longer needs that draft, so it is deleted once the
        // post succeeds.
        if (isDraft()) { //如果是草稿转成问题 此处将草稿删除
            Log.ii("删除草稿-" + draftQuestionId);
            draftboxUsecase.deleteQuestionById(draftQuestionId);
        }
        CommunityQuestionEvent toastEvent = new CommunityQuestionEvent();
        toastEvent.id = questionId;
        // Type 1 marks a newly posted question; editSuccess sends type 2 with the same id field.
        toastEvent.type = 1;
        EventBus.getDefault().post(toastEvent);
        // Opens the detail screen for the returned id with NEW_QUESTION true; editSuccess does the
        // same with false.
        Router.instance().activity(context).flag(ActivityFlag.JUST_FINISH)
                .putLong("QUESTION_ID", questionId)
                .putBoolean("NEW_QUESTION", true)
                .to(CommunityQuestionDetailActivity.class);

    }

    // 编辑问题成功
    private void editSuccess(Activity context, Long questionId) {
        Log.ii("question edit ok,questionId->" + questionId);

        CommunityQuestionEvent toastEvent = new CommunityQuestionEvent();
        toastEvent.id = questionId;
        toastEvent.type = 2;

        EventBus.getDefault().post(toastEvent);
        // 跳转到问题详情
        Router.instance().activity(context)
                .flag(ActivityFlag.JUST_FINISH)
                .putLong("QUESTION_ID", questionId)
                .putBoolean("NEW_QUESTION", false)
                .to(CommunityQuestionDetailActivity.class);

    }

    private int postImageSize() {
        String content = view.getQuestionContent();
        Log.ii("content->" + content);
        int count = 0;
        if (TextUtils.isEmpty(content)) {
            count = 0;
        } else {
            // Counts each match of an img tag in the current content. For example "a<img
            // src=1>b<img src=2>" gives 2, while empty or null content gives 0 through the isEmpty
            // branch.
            Pattern p = Pattern.compile("<img[^>]*>");
            Matcher m = p.matcher(content);
            while (m.find()) {
                count++;
            }
        }
        return count;
    }

    public void onAddPhoto(Activity context, int reqCode) {
        // The gallery path checks the network before anything else; the camera path below has no
        // such check.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showNetError();
            return;
        }

        int count = postImageSize();
        // The cap is five images per question. With 2 already in the content, the picker opens for
        // 5 - 2 = 3 more.
        if (count >= 5) {
            Toast.makeText(context.getApplicationContext(), "最多可添加五张图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // When permission is missing, the request starts and this call ends; the user has to tap
        // again after granting.
        if (!permissionUsecase.hasPermission()) {
            requestPermission();
            return;
        }

        photoUsecase.getPhoto(context, 5 - count, reqCode);
    }


    public void onAddCamera(Activity context, int reqCode) {
        int count = postImageSize();
        if (count >= 5) {
            Toast.makeText(context.getApplicationContext(), "最多可添加五张图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // The file is named by the current time in the external storage root, as
        // photo_<millis>.jpg. It is assigned before the SD card and permission checks, so fileUri
        // changes even when no picture is taken.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo_" +
                System.currentTimeMillis() + ".jpg");
        if (ExternalStorageHelper.hasSdcard()) {
            Uri imageUri;
            imageUri = Uri.fromFile(fileUri);
            // Android 7.0 及以上通过 FileProvider 获取 Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = context.getPackageName();
                imageUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", fileUri);
            }
            Log.ii("onAddCamera");
            if (!permissionUsecase.hasPermission()) {
                requestPermission();
                return;
            }
            photoUsecase.takePicture(context, imageUri, reqCode);
        } else {
            ToastUtils.show("设备没有SD卡！");
        }
    }

    private boolean isDraft() {
        Log.ii("draftQuestionId ->" + draftQuestionId);
        // Starts at -1 and becomes positive only when initDraft finds a stored draft.
        return draftQuestionId > 0;
    }

    private boolean isEdit() {
        // Unboxes questionId, so setIntent must have assigned it before this is called.
        return questionId > 0;
    }


    private CommunityQuestion buildDraftQuestion() {
        CommunityQuestion communityQuestion = new CommunityQuestion();
        communityQuestion.setContent(view.getQuestionContent());
        communityQuestion.setTitle(view.getQuestionTitle());
        // Section ids are stored as a Gson JSON array string, for example [3,7].
        communityQuestion.setSectionsGson(new Gson().toJson(view.getQuestionSections()));
        long userid = 0;
        try{
            // If the stored user id is missing or not numeric, parsing fails and the draft is
            // saved with user id 0.
            userid = Long.parseLong(CommunityStore.getInstance().getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }

        communityQuestion.setUserId(userid);
        return communityQuestion;
    }

    // 保存问题草稿
    public void saveQuestion() {
        if (isDraft()) { // 已有草稿，无论是否编辑　表示草稿有改动　更新即可
            Log.ii("更新问题草稿");
            CommunityQuestion communityQuestion = buildDraftQuestion();
            draftboxUsecase.updateQuestion(draftQuestionId, communityQuestion);
        } else {  // 没有草稿 如果是编辑则不写草稿 新建问题有数据时写草稿
            CommunityQuestion communityQuestion = buildDraftQuestion();
            // Without a draft, a new question is saved only when the title or content has text.
            // Chosen sections alone do not create a draft, and edit mode never creates one.
            if (!isEdit() &&
                    (!TextUtils.isEmpty(communityQuestion.getTitle()) || !TextUtils.isEmpty(communityQuestion.getContent()))) {
                Log.ii("新建问题草稿 " + communityQuestion);
                draftboxUsecase.saveQuestion(communityQuestion);
            }

        }
    }

    private void requestPermission() {
        permissionUsecase.request(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // The grant result is passed to the view unchanged.
                if (granted) {
                    view.permissionGranted(true);
                } else {
                    view.permissionGranted(false);
                }
            }
        });
    }

    private boolean hasPermission() {
        return permissionUsecase.hasPermission();
    }

    private SonSectionPost buildSonSectionPost(Activity context) {
        // City and province come from the location manager's upload values and are the only fields
        // of the request.
        String city = LocationManager.getInstance(context).getFinalUploadCity();
        String province = LocationManager.getInstance(context).getFinalUploadProvince();
        SonSectionPost sonSectionPost = new SonSectionPost();
        sonSectionPost.city = city;
        sonSectionPost.prov = province;
        Log.ii("post " + sonSectionPost);
        return sonSectionPost;
    }

    // 获取子版面数据
    public void getSonSection(Activity context) {
        SonSectionPost post = buildSonSectionPost(context);
        columnUsecase.getSonSection(post, new BaseOfSingleSubscribe<List<CommunityQuestionSection>>(view) {
            @Override
            public void onSucceed(List<CommunityQuestionSection> communityColumns) throws Exception {
                Log.ii("communityColumns " + communityColumns.size());
                // The loaded sections go to the view unchanged; failure adds no handling of its
                // own here.
                view.show(communityColumns);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    // 获取草稿 与输入框绑定
    public void initDraft() {
        // Drafts apply only to new questions; in edit mode no draft is loaded and draftQuestionId
        // stays -1.
        if (!isEdit()) {
            draftboxUsecase.queryQuestion(new Consumer<CommunityQuestion>() {
                @Override
                public void accept(CommunityQuestion communityQuestion) throws Exception {
                    Log.ii("草稿 communityQuestion -> " + communityQuestion);
                    // Only a draft with a positive id is adopted. Its id is kept so that
                    // saveQuestion updates it and postSuccess deletes it.
                    if (communityQuestion != null && communityQuestion.getId() > 0) {
                        draftQuestionId = communityQuestion.getId();
                        view.showDraftQuestion(communityQuestion);
                        Log.ii("有草稿 draftQuestionId->" + String.valueOf(draftQuestionId));
                    } else {
                        Log.ii("没有草稿");
                    }
                }
            });
        }
    }

    // 编辑 初始化值
    public void initEditValue() {
        // Shows the values read in setIntent; in new-question mode nothing is sent to the view.
        if (isEdit()) {
            CommunityEditQuestion communityEditQuestion = new CommunityEditQuestion();
            communityEditQuestion.title = editTitle;
            communityEditQuestion.content = editContent;
            communityEditQuestion.sections = editSections;
            view.showEditContent(communityEditQuestion);
        }
    }

}
