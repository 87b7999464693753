/*
 * Shows the parent's profile (avatar, name, child, job, education) from a serialized
 * UserCenterModel extra and lets each row be edited. Name and child edits open other screens for a
 * result, and onActivityResult writes their returned values back into the rows. Job and education
 * lists are fetched lazily through the presenter, which calls back showJobs or showEducations to
 * build a wheel picker. A selection is sent to the presenter for saving, and only the matching
 * save-success callback updates the row and broadcasts a change event on RxBus.
 */
package com.cyvozo.parents.am.usercenter.personalinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.commonview.ItemView;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.learninginfo.SwitchChildActivity;
import com.cyvozo.parents.am.learninginfo.bean.SwitchChildStatus;
import com.cyvozo.parents.am.usercenter.firstpage.model.UserCenterModel;
import com.cyvozo.parents.am.usercenter.personalinfo.bean.PersonalInfoChangeStatus;
import com.cyvozo.parents.am.usercenter.personalinfo.presenter.PersonalInfoPresenterImp;
import com.cyvozo.parents.am.usercenter.personalinfo.uploadpic.dialog.ChoosePicDialog;
import com.cyvozo.parents.am.usercenter.personalinfo.view.PersonalInfoView;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ListUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * Serves as the presenter's view: the presenter gets this activity as its callback target and
 * drives the PersonalInfoView methods below.
 */
public class PersonalInfoActivity extends BaseToolbarActivity implements View.OnClickListener,PersonalInfoView {

    @BindView(R.id.info_head_rl)
    RelativeLayout mHeadRl;

    @BindView(R.id.mine_head_iv)
    CircleImageView mHeadIv;

    @BindView(R.id.niv_my_name)
    ItemView mMyName;

    @BindView(R.id.niv_my_child)
    ItemView mMyChild;

    @BindView(R.id.niv_my_profession)
    ItemView mMyProfession;

    @BindView(R.id.niv_my_education)
    ItemView mMyEducation;

    private ChoosePicDialog headDialog;
    /**
     * The index of each label is the position handled in the dialog's item click listener: 0 runs
     * the camera path, 1 the gallery path.
     */
    private String[] headArray = {"拍照", "从相册中选择"};

    private UserCenterModel parentInfo;
    private ProgressDialog mProgressDialog;
    private PersonalInfoPresenterImp mPersonalInfoPresenter;
    /**
     * Null until the presenter delivers them; onClick treats null or empty as not loaded yet and
     * asks the presenter again.
     */
    private ArrayList<String> jobs;
    private ArrayList<String> educations;
    private OptionsPickerView jobsPick;
    private OptionsPickerView educationPick;
    /**
     * Last picked value, stored at pick time so the later save-success callback can display it
     * once the presenter confirms.
     */
    private String job;
    private String education;
    /**
     * Wheel index used to preselect the picker when it reopens; set to the list middle on first
     * load and to the chosen index after each pick.
     */
    private int jobSelect;
    private int educationSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getResources().getString(R.string.user_info));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalInfoActivity.this.finish();
            }
        });


        mPersonalInfoPresenter = new PersonalInfoPresenterImp(this,this);


        // Extras may be absent, leaving parentInfo null; then updateUI is skipped and the rows
        // keep their layout defaults.
        if(getIntent().getExtras()!=null) {
            parentInfo = (UserCenterModel) getIntent().getExtras().getSerializable("parentInfo");
        }

        if(parentInfo!=null){
            updateUI();
        }

        mHeadRl.setOnClickListener(this);
        mMyName.setOnClickListener(this);
        mMyChild.setOnClickListener(this);
        mMyProfession.setOnClickListener(this);
        mMyEducation.setOnClickListener(this);

    }

    /**
     * Requires parentInfo to be non-null. Each text row falls back to a prompt string when its
     * model field is empty, so an empty parent name shows the name-entry prompt instead of a
     * blank.
     */
    private void updateUI(){
        // Crops the avatar to fill the circle view and shows the default head image until the URL
        // loads.
        Glide.with(this)
                .load(parentInfo.getAvatarUrl())
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_head_img)
                .into(mHeadIv);

        if(!StringUtils.isEmpty(parentInfo.getParentName())){
            mMyName.setRightText(parentInfo.getParentName());
        }else{
            mMyName.setRightText("请输入您的真实姓名");
        }

        if(!StringUtils.isEmpty(parentInfo.getMyChild())){
            mMyChild.setRightText(parentInfo.getMyChild());
        }else{
            mMyChild.setRightText("请绑定孩子");
        }

        if(!StringUtils.isEmpty(parentInfo.getParentJob())){
            mMyProfession.setRightText(parentInfo.getParentJob());
        }else{
            mMyProfession.setRightText("选择职业");
        }

        if(!StringUtils.isEmpty(parentInfo.getParentEducation())){
            mMyEducation.setRightText(parentInfo.getParentEducation());
        }else{
            mMyEducation.setRightText("选择学历");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_head_rl:

                // A new dialog is built on every tap of the avatar row, replacing the previous
                // reference.
                headDialog = new ChoosePicDialog(this, headArray, null);
                headDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // 拍照
                                captureImageWithCrop();
                                headDialog.dismiss();
                                break;
                            case 1:
                                // 从相册中选择
                                pickupImage();
                                headDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                headDialog.isTitleShow(false).cornerRadius(2).itemTextColor(Color.parseColor("#333333")).itemTextSize(18).
                        itemHeight(50).cancelText(Color.parseColor("#333333")).cancelTextSize(18)
                        .dividerColor(Color.parseColor("#EEEEEE")).lvBgColor(Color.WHITE).show();
                break;

            case R.id.niv_my_name:
                Intent intent = new Intent(this,ModifyNameActivity.class);
                // The reply is matched in onActivityResult by result code 30001, not by this
                // request code.
                startActivityForResult(intent,30002);
                break;

            case R.id.niv_my_child:
                Intent mIntent = new Intent(this, SwitchChildActivity.class);
                mIntent.putExtra("title",getString(R.string.my_child));
                // The reply from the switch screen is matched by result code 40002 in
                // onActivityResult.
                mIntent.putExtra("fromPersonal",true);
                startActivityForResult(mIntent,40001);

                break;

            case R.id.niv_my_profession:
                // The first tap fetches the list via the presenter, which opens the picker through
                // showJobs; later taps reuse the cached list and open the picker directly.
                if(ListUtils.isEmpty(jobs)){
                    mPersonalInfoPresenter.getJobs();
                }else{
                    initJobs();
                }
                break;

            case R.id.niv_my_education:
                if(ListUtils.isEmpty(educations)){
                    mPersonalInfoPresenter.getEducations();
                }else{
                    initEducation();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a fresh picker on each call, preselecting jobSelect. On confirm, the chosen index and
     * text are stored before saveJob is called, so saveJobSuccess can show that text; the row text
     * itself changes only in saveJobSuccess.
     */
    private void initJobs() {
        jobsPick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                jobSelect = options1;
                job = jobs.get(options1);
                mPersonalInfoPresenter.saveJob(job);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setBgColor(0xFFF5F5F5)
                .setSubmitColor(0xFFEF4C3F)
                .setCancelColor(0xFFEF4C3F)
                .setTextColorCenter(0xFF666666)
                .setTitleBgColor(0xFFFFFFFF)
                .setDividerColor(0xFFDDDDDD)
                .setSelectOptions(jobSelect)
                .setLineSpacingMultiplier((float) 2.0)
                .build();

        jobsPick.setPicker(jobs);
        jobsPick.show();
    }

    /**
     * Same flow as initJobs for the education list, with saveEducation and saveEducationSuccess.
     */
    private void initEducation() {
        educationPick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                educationSelect = options1;
                education = educations.get(options1);
                mPersonalInfoPresenter.saveEducation(education);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setBgColor(0xFFF5F5F5)
                .setSubmitColor(0xFFEF4C3F)
                .setCancelColor(0xFFEF4C3F)
                .setTextColorCenter(0xFF666666)
                .setTitleBgColor(0xFFFFFFFF)
                .setDividerColor(0xFFDDDDDD)
                .setLineSpacingMultiplier((float) 2.0)
                .setSelectOptions(educationSelect)
                .build();

        educationPick.setPicker(educations);
        educationPick.show();
    }



    private void captureImageWithCrop() {
    }

    private void pickupImage() {
    }

    @Override
    public void hideProgress() {

        // Guards against a call before any showProgress, or after the dialog has already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void showProgress(String msg) {

        // Each call creates a new dialog and overwrites the reference, so hideProgress only
        // reaches the latest one.
        mProgressDialog = showProgressDialog(this, msg);
        mProgressDialog.show();
    }

    @Override
    public void saveJobSuccess() {

        // Broadcasts a change flag on RxBus for subscribers elsewhere, then shows the job stored
        // when the option was picked.
        PersonalInfoChangeStatus personalInfoChangeStatus = new PersonalInfoChangeStatus();
        personalInfoChangeStatus.bPersonalInfoChange = true;
        RxBus.getInstance().send(personalInfoChangeStatus);

        mMyProfession.setRightText(job); //修改我的职业
    }

    @Override
    public void saveEducationSuccess() {

        PersonalInfoChangeStatus personalInfoChangeStatus = new PersonalInfoChangeStatus();
        personalInfoChangeStatus.bPersonalInfoChange = true;
        RxBus.getInstance().send(personalInfoChangeStatus);

        mMyEducation.setRightText(education);  //修改我的学历
    }

    @Override
    public void showJobs(ArrayList<String> jobs) {

        this.jobs = jobs;
        // Preselects the middle entry: with 7 jobs, 7/2 = 3 selects the fourth; an empty list
        // gives 0.
        jobSelect = jobs.size()/2;
        initJobs();
    }

    @Override
    public void showEducations(ArrayList<String> educations) {

        this.educations = educations;
        // With 5 entries, 5/2 = 2 preselects the third.
        educationSelect = educations.size()/2;
        initEducation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("onActivityResult", "register");

        // Branches on resultCode, not requestCode: 30001 carries the new name, 40002 signals a
        // child switch.
        if(resultCode == 30001){

            if(null != data) {
                mMyName.setRightText(data.getStringExtra("name"));  //修改我的姓名
            }
        } else if (resultCode == 40002) { //孩子切换成功的返回状态码
           if(null != data) {
               // An empty or missing currentName shows the bind-a-child prompt instead.
               if (!StringUtils.isEmpty(data.getStringExtra("currentName"))) {
                   mMyChild.setRightText(data.getStringExtra("currentName"));
               } else {
                   mMyChild.setRightText("请绑定孩子");
               }
           }
            // The switch event is broadcast even when no data intent came back.
            SwitchChildStatus switchChildStatus = new SwitchChildStatus();
            switchChildStatus.switchChildSuccess = true;
            RxBus.getInstance().send(switchChildStatus);
        }
    }
}
