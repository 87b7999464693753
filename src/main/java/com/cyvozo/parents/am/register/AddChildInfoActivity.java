/*
 * Collects a new child's name, grade, weak subject and region and submits them through
 * AddChildInfoPresenterImp, which calls back into this view with grades, progress and the outcome.
 * On create it asks the presenter for grades. showGrade turns them into an ordered
 * grade-to-subjects map and preselects the last grade, unless the grade field was tapped while the
 * list was still empty. The subject picker is built from the current grade's subjects, and
 * choosing a different grade clears the subject. The isSelect flags record which pickers were
 * confirmed, and addChildInfo checks them before submitting. Success, here or in the bind screen
 * reached from here, returns result code 20001.
 */
package com.cyvozo.parents.am.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.mcxiaoke.packer.helper.PackerNg;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.bookfreecourse.model.BookCourseStatus;
import com.cyvozo.parents.am.citypicker.CityPicker;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.framework.BaseToolbarActivity;
import com.cyvozo.parents.am.register.bean.GradeBean;
import com.cyvozo.parents.am.register.presenter.AddChildInfoPresenterImp;
import com.cyvozo.parents.am.register.view.AddChildInfoView;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.KeyboardUtil;
import com.zenvevio.lib.common.utils.ListUtils;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.RegexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class AddChildInfoActivity extends BaseToolbarActivity implements View.OnClickListener,AddChildInfoView{
    @BindView(R.id.child_info_et_name)
    EditText mEtName;
    @BindView(R.id.child_info_tv_grade)
    TextView mTvGrade;
    @BindView(R.id.child_info_tv_weak_subject)
    TextView mTvWeakSubject;
    @BindView(R.id.child_info_tv_city)
    TextView mTvCity;
    @BindView(R.id.add_child_info_btn)
    TextView mBtnFinish;
    @BindView(R.id.add_to_bind)
    TextView mAddToBind;
    @BindView(R.id.model_division)
    View mDivision;
    private OptionsPickerView gradePick;
    /**
     * Maps each grade name to its subjects in the order the grades arrived. A repeated grade name
     * keeps its first position but takes the later subject list.
     */
    private LinkedHashMap<String,ArrayList<String>> gradesMap;
    private ArrayList<String> gradeList,subjectList;
    private CityPicker mCityPicker;
    private String childName, grade,subject,weakSubject,selectProvince,selectCity,selectArea;
    /**
     * Index the grade picker opens on. showGrade sets it to the last grade, and each confirmed
     * grade choice updates it.
     */
    private int selectOptions;
    /**
     * isBtnGrade records that the grade field was tapped before grades had loaded, so showGrade
     * opens the picker instead of silently preselecting.
     */
    private boolean isSelectGrade = false,isSelectWeakSubject = false,isSelectCity = false,isBtnGrade = false;
    private ProgressDialog mProgressDialog;
    private AddChildInfoPresenterImp addChildPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        mDivision.setVisibility(View.GONE);
        setToolbarLeftOnClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddChildInfoActivity.this.finish();
                    }
                }
        );
        mTvGrade.setOnClickListener(this);
        mTvWeakSubject.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mAddToBind.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);

        addChildPresenter = new AddChildInfoPresenterImp(this,this);

        // Grades are requested at once so the grade field can arrive preselected; the result comes
        // back through showGrade or getGradeFail.
        addChildPresenter.getGrade();

        // Starts as an empty list so it is non-null before any grade is chosen. It is replaced by
        // the chosen grade's list when the subject picker opens.
        subjectList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.child_info_tv_grade:
                KeyboardUtil.hideSolfInput(this);
                // With no grades loaded yet, a tap requests them again and sets isBtnGrade, so
                // showGrade opens the picker once they arrive.
                if(ListUtils.isEmpty(gradeList)){
                    isBtnGrade = true;
                    addChildPresenter.getGrade();
                }else{
                    initGrade();
                }
                break;
            case R.id.child_info_tv_weak_subject:
                KeyboardUtil.hideSolfInput(this);
                if(isSelectGrade){
                    // grade is the key into gradesMap; it was set either by showGrade's
                    // preselection or by the grade picker.
                    subjectList = gradesMap.get(grade);
                    gradePick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            subject = subjectList.get(options1);
                            mTvWeakSubject.setText(subject);
                            isSelectWeakSubject = true;
                        }
                    })
                            .setSubmitText("确定")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setBgColor(0xFFF5F5F5)//滚轮背景颜色
                            .setSubmitColor(0xFFEF4C4F)//确定按钮文字颜色
                            .setCancelColor(0xFFEF4C4F)//取消按钮文字颜色
                            .setTextColorCenter(0xFF666666)//设置选中项的颜色
                            .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                            .setDividerColor(0xFFDDDDDD)//设置分割线的颜色
                            .setSelectOptions(subjectList.size()/2)//设置选择的值
                            .setLineSpacingMultiplier(2.0f)
                            .build();
                    gradePick.setPicker(subjectList);
                    gradePick.show();
                }else{
                    showToast("请先选择年级");
                }
                break;
            case R.id.child_info_tv_city:
                KeyboardUtil.hideSolfInput(this);
                // The city picker is created on the first tap and reused on later taps.
                if(mCityPicker == null) {
                    mCityPicker = new CityPicker(this,findViewById(R.id.add_child_bg)).setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
                        @Override
                        public void onCitySelect(String province, String city, String area) {
                            selectProvince = province;
                            selectCity = city;
                            selectArea = area;
                            // Shows the three parts joined with no separator, while each part is
                            // also kept on its own for the submit call.
                            mTvCity.setText(province + city + area);
                            isSelectCity = true;
                        }
                    });
                }
                mCityPicker.show();
                break;
            case R.id.add_child_info_btn:
                StatisticalBurialAgent.onEvent(this,"my_haiziguanlian");
                addChildInfo();
                break;
            case R.id.add_to_bind:
                Intent intent = new Intent(this, BindChildActivity.class);
                // Uses the same request code as AddChildActivity; only a 20001 result code matters
                // in onActivityResult.
                startActivityForResult(intent,20002);
                break;
        }
    }

    private void initGrade(){
        gradePick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only a different grade clears the weak subject, because the subject list depends
                // on the grade. Re-confirming the same grade keeps the chosen subject.
                if(!gradeList.get(options1).equals(grade)){
                    grade = gradeList.get(options1);
                    mTvWeakSubject.setText(null);
                    isSelectWeakSubject = false;
                }
                mTvGrade.setText(grade);
                isSelectGrade = true;
                // Remembering the index makes the next opening of the picker start on the current
                // grade.
                selectOptions = options1;
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setBgColor(0xFFF5F5F5)//滚轮背景颜色
                .setSubmitColor(0xFFEF4C4F)//确定按钮文字颜色
                .setCancelColor(0xFFEF4C4F)//取消按钮文字颜色
                .setTextColorCenter(0xFF666666)//设置选中项的颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setDividerColor(0xFFDDDDDD)//设置分割线的颜色
                .setSelectOptions(selectOptions)//设置选择的值
                .setLineSpacingMultiplier(2.0f)
                .build();
        gradePick.setPicker(gradeList);
        gradePick.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes 20001 on to the caller, so AddChildActivity also closes after a successful bind
        // started from here.
        if(resultCode == 20001){
            setResult(20001);
            finish();
        }
    }

    private void addChildInfo(){
        StatisticalBurialAgent.onEvent(this,"log_yuyue_queding");
        childName = mEtName.getText().toString().trim();
        // Reads grade back from its label, which holds the text that showGrade or the grade picker
        // stored.
        grade = mTvGrade.getText().toString().trim();
        weakSubject = mTvWeakSubject.getText().toString().trim();
        String channel = PackageUtils.getAppMetaData(this,"UMENG_CHANNEL");
        // The channel comes from the app's manifest metadata and is passed to PackerNg as the
        // default when it resolves the market value sent with the child.
        String channelProgram = PackerNg.getMarket(this, channel);
        // The checks run in order and stop at the first failure, each showing one toast. For
        // example, a valid name with no confirmed subject gets only the weak-subject message, even
        // if no region is chosen either.
        if(StringUtils.isEmpty(childName)){
            showToast("请填写孩子真实姓名");
        }else if(!RegexUtil.regexName(childName)){
            showToast("请输入1-14位中英文");
        } else if (!isSelectGrade){
            showToast("请选择年级");
        }else if(!isSelectWeakSubject){
            showToast("请选择薄弱科目");
        }else if(!isSelectCity){
            showToast("请选择地区");
        }else{
            // Submits with the mobile number of the user stored through DbUtils, together with the
            // three region parts kept from the city picker.
            addChildPresenter.addChild(DbUtils.getUser().mobile,childName,grade,weakSubject,selectProvince,
                    selectCity,selectArea,channelProgram);
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog is created once, with the first message. Later calls only show it again and
        // keep that first text.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, msg);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so calling this before showProgress,
        // or twice, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissDialog(mProgressDialog);
        }
    }

    @Override
    public void addSuccess() {
        BookCourseStatus bookCourseStatus = new BookCourseStatus();
        // Posts a BookCourseStatus event on RxBus so subscribers elsewhere learn a child was
        // added, then returns 20001 to the caller.
        RxBus.getInstance().send(bookCourseStatus);
        setResult(20001);
        finish();
    }

    @Override
    public void addFail() {

    }

    @Override
    public void showGrade(ArrayList<GradeBean> grades) {
        // The map and list are rebuilt on every call, replacing any grades loaded earlier.
        gradesMap = new LinkedHashMap<>();
        for (int i = 0; i< grades.size();i++){
            gradesMap.put(grades.get(i).getGrade(),grades.get(i).getSubject());
        }
        gradeList = new ArrayList<>();
        Set<String> keySet = gradesMap.keySet();
        for(String keyName: keySet){
            gradeList.add(keyName);
        }
        // The picker starts on the last grade. For example, with 6 distinct grades it opens at
        // index 5.
        selectOptions = gradeList.size() - 1;

        if(isBtnGrade){
            initGrade();
        }else{
            // Takes the last entry of the raw list; for distinct grade names, this is the same
            // grade that selectOptions points to.
            mTvGrade.setText(grades.get(grades.size()-1).getGrade());
            isSelectGrade = true;
            grade = grades.get(grades.size()-1).getGrade();
        }
    }

    @Override
    public void getGradeFail() {
    }
}
