/*
 * Static entry points for the parents API. Each method packs its arguments into a map under the
 * key names the server expects and asks the RetrofitManager singleton for a ZMParentsApiInterface
 * service. It then subscribes the caller's subscriber, with the request on Schedulers.io() and
 * delivery on the Android main thread. Nothing is returned and the class has no fields, so
 * results, errors and unsubscribing all go through the subscriber passed in. Only login reads
 * device-side settings, choosing an endpoint from the saved userType and sending the packaged
 * channel.
 */
package com.cyvozo.parents.am.apiservices;

import android.content.Context;

import com.mcxiaoke.packer.helper.PackerNg;
import com.cyvozo.parents.am.parentsapiservices.ZMParentsSubscriber;
import com.zenvevio.lib.common.Retrofit.RetrofitManager;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.PhoneInfoUtils;
import com.zenvevio.lib.common.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkWrapperAppLib {

    /**
     * 获取验证码
     *
     * @param mobile
     * @param codeType
     * @param subscriber
     */
    public static void getCode(String mobile, String codeType, ZMParentsSubscriber subscriber) {
        // The map keys are part of the request the endpoint receives, so renaming a key here
        // changes what the server gets even though the Java parameter names stay the same.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("codeType", codeType);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 注册
     *
     * @param mobile
     * @param password
     * @param validateCode
     * @param inviteMobile
     * @param channelProgram
     * @param subscriber
     */
    public static void checkRegister(String mobile, String password, String validateCode, String inviteMobile, String channelProgram, ZMParentsSubscriber subscriber) {
        // The user-entered code travels under verificationCode, not under the parameter name
        // validateCode; login's code branch and forgetPassword use the same key.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("verificationCode", validateCode);
        map.put("channelProgram", channelProgram);    //渠道号
        // HashMap accepts a null value, so a missing inviter still leaves an inviteMobile entry in
        // the map.
        map.put("inviteMobile", inviteMobile);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .checkRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 查询手机号码注册状态
     *
     * @param mobile
     * @param subscriber
     */
    public static void getMobileStatus(String mobile, ZMParentsSubscriber subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getMobileStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 登录：密码登录（学生账号走学生登录接口）或验证码登录
     */
    public static void login(Context mContext, String mobile, String encodepwd, String loginTime, boolean isPassword, ZMParentsSubscriber subscriber) {
        // userType is whatever was last saved under the userType preference; it only affects the
        // password branch below.
        String userType = PreferencesUtils.getString(mContext, "userType");
        // PackerNg reads the market written into the APK, with the UMENG_CHANNEL meta-data value
        // passed as its default.
        String channelProgram = PackerNg.getMarket(mContext, PackageUtils.getAppMetaData(mContext, "UMENG_CHANNEL"));    //渠道号
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("channelProgram", channelProgram);
        // The one encodepwd argument carries either the encoded password or the SMS code, so
        // isPassword decides both the key it is stored under and which endpoint is called.
        if (isPassword) {
            map.put("password", encodepwd);
            // loginTime is only sent with a password login; the code branch leaves it out of the
            // map.
            map.put("loginTime", loginTime);
            // With userType "3" a password login goes to studentLogin. Any other value goes to
            // login, including null, because the literal is the receiver of equals.
            if ("3".equals(userType)) {
                RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                        .studentLogin(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            } else {
                RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                        .login(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
        } else {
            // The code branch does not look at userType, so every account type that logs in by
            // code goes through codeLogin.
            map.put("verificationCode", encodepwd);
            RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                    .codeLogin(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }


    public static void getSections(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getSections()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The id list is handed to followSections directly rather than through a map, so its order and
     * any duplicate ids reach the service call unchanged.
     */
    public static void followSections(ArrayList<Long> sectionIds, ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .followSections(sectionIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 登出
     *
     * @param subscriber
     */
    public static void loginOut(ZMParentsSubscriber subscriber) {
        // Logout sends no arguments, and nothing stored on the device, such as the userType
        // preference, is changed here.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 忘记密码
     *
     * @param mContext
     * @param mobile
     * @param code
     * @param password
     * @param subscriber
     */
    public static void forgetPassword(Context mContext, String mobile, String code, String password, ZMParentsSubscriber subscriber) {
        // Here the new password goes under password, while resetPassword and modifyPassword send
        // theirs under newPassword.
        Map<String, Object> map = new HashMap<>();
        map.put("verificationCode", code);
        map.put("mobile", mobile);
        map.put("password", password);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .forgetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 重置密码
     *
     * @param mContext
     * @param mobile
     * @param psw
     * @param subscriber
     */
    public static void resetPassword(Context mContext, String mobile, String psw, ZMParentsSubscriber subscriber) {
        // No verification code is sent with a reset, only the mobile and the new password.
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", psw);
        map.put("mobile", mobile);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .resetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 绑定孩子
     *
     * @param mobile
     * @param pwd
     * @param subscriber
     */
    public static void bindChild(String mobile, String pwd, ZMParentsSubscriber subscriber) {
        // Binding uses the child's mobile and password under the same mobile and password keys
        // that a password login uses.
        Map<String, Object> map = new HashMap<>();
        map.put("password", pwd);
        map.put("mobile", mobile);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .bindChild(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 预约提交孩子信息
     *
     * @param mobile
     * @param name
     * @param grade
     * @param weakSubject
     * @param province
     * @param city
     * @param area
     * @param channel
     * @param subscriber
     */
    public static void reservationChild(String mobile, String name, String grade, String weakSubject, String province, String city, String area, String channel, ZMParentsSubscriber subscriber) {
        // This map is Map<String, String>, unlike the Object maps elsewhere, so every field must
        // already be a string. Grade, weak subject and area are sent exactly as the caller
        // formatted them.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("grade", grade);
        map.put("weakSubject", weakSubject);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("channel", channel);    //渠道号
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .bookFreeCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取年级的接口
     *
     * @param subscriber
     */
    public static void getGrade(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getGrade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 保存家长姓名
     *
     * @param subscriber
     */
    public static void saveName(String name, ZMParentsSubscriber subscriber) {
        // Name, job and education are each saved as one field under parentName, parentJob or
        // parentEducation, while the matching get methods take no arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("parentName", name);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .saveName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取家长职业
     *
     * @param subscriber
     */
    public static void getJob(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getJob()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 	保存家长职业
     *
     * @param subscriber
     */
    public static void saveJob(String job, ZMParentsSubscriber subscriber) {
        // The job text is stored as given; the caller chooses it, possibly from the getJob result.
        Map<String, Object> map = new HashMap<>();
        map.put("parentJob",job);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .saveJob(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取家长的教育经历
     *
     * @param subscriber
     */
    public static void getEducations(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getEducations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 保存家长的教育经历
     *
     * @param subscriber
     */
    public static void saveEducations(String educations, ZMParentsSubscriber subscriber) {
        // The education value is a single string under parentEducation, so any multi-part value
        // must be joined by the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("parentEducation",educations);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .saveEducations(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 孩子信息
     *
     * @param subscriber
     */
    public static void getChildInfo(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getChildInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 孩子列表
     * @param subscriber
     */
    public static void getChildList(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getChildList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 切换孩子
     * @param stuId
     * @param subscriber
     */
    public static void switchChild(String stuId, ZMParentsSubscriber subscriber) {
        // switchChild sends the child id under stuId.
        Map<String, Object> map = new HashMap<>();
        map.put("stuId",stuId);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .switchChild(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 刪除孩子
     * @param stuId
     * @param subscriber
     */
    public static void unBindChild(String stuId, ZMParentsSubscriber subscriber) {
        // Unbinding sends the same kind of id under studentId rather than stuId, so the key
        // depends on the endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("studentId",stuId);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .unBindChild(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 修改密码
     *
     * @param oldPwd
     * @param newPwd
     * @param subscriber
     */
    public static void modifyPassword(String oldPwd, String newPwd, ZMParentsSubscriber subscriber) {
        // Only the old and new passwords are sent; the map names no account.
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", oldPwd);
        map.put("newPassword", newPwd);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .modifyPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 反馈
     *
     * @param feedback
     * @param subscriber
     */
    public static void feedback(String feedback, ZMParentsSubscriber subscriber) {
        // The device model is read from PhoneInfoUtils at call time and sent along with the
        // feedback text.
        Map<String, Object> map = new HashMap<>();
        map.put("feedback", feedback);
        map.put("device", PhoneInfoUtils.getSystemModel());//设备型号
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .feedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取考试信息
     *
     * @param subscriber
     */
    public static void getTest(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getTest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 获取作业信息
     *
     * @param subscriber
     */
    public static void getTask(ZMParentsSubscriber subscriber) {
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 增值课程
     *
     * @param pageNo
     * @param pageSize
     * @param subscriber
     */
    public static void getSubject(int pageNo, int pageSize, ZMParentsSubscriber subscriber) {
        // pageNo and pageSize are autoboxed to Integer in the Object map rather than turned into
        // strings; for example, page 2 of 20 stores Integer 2 and Integer 20.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getSubject(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 获取上课计划
     */
    public static void coursePlan(Context context, String stuId, String lesSubject, int pageNo, int pageSize,
                                  Subscriber subscriber) {
        // coursePlan accepts any rx Subscriber, not only a ZMParentsSubscriber, so the caller
        // decides how the raw response and errors are handled.
        Map<String, Object> map = new HashMap<>();
        map.put("stuId", stuId);
        map.put("lesSubject", lesSubject);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getSubjectPlan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 课程报告
     * @param lessonId
     * @param subscriber
     */
    public static void getCourseReport(String lessonId,ZMParentsSubscriber subscriber) {
        // The lesson is identified by the lessonId string alone.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId",lessonId);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getCourseReport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 孩子的积分
     * @param subscriber
     */
    public static void getChildPoints(Subscriber subscriber) {
        // Like coursePlan, getChildPoints takes a plain rx Subscriber and sends no parameters.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getChildPoints()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 孩子积分提现
     * @param mobile
     * @param points
     * @param password
     * @param childName
     * @param subscriber
     */
    public static void drawChildPoints(String mobile, String points, String password, String childName,ZMParentsSubscriber subscriber) {
        // The Java parameter names differ from the keys: mobile becomes childMobile, password
        // becomes childPassword, and points is passed as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("childMobile",mobile);
        map.put("points",points);
        map.put("childName",childName);
        map.put("childPassword",password);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .drawChildPoints(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 点评课程列表
     * @param subscriber
     */
    public static void getCourseReview(int pageNo, int pageSize, String keyPoint,String subject,String year,String month,ZMParentsSubscriber subscriber) {
        // Every filter is put even when null, so the map always holds six keys. Here year and
        // month are strings that the caller formats, unlike the int month that AgendaPresenter
        // pads.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("keyPoint",keyPoint);
        map.put("subject",subject);
        map.put("year",year);
        map.put("month",month);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getEndedList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 评价标签
     * @param subscriber
     */
    public static void getEvaluationTags(ZMParentsSubscriber subscriber) {
        // Evaluation tags are fetched with no parameters.
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .getEvaluateTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 评价
     * @param lessonUid
     * @param evaluation
     * @param tags
     * @param starScore
     * @param lessonType
     * @param subscriber
     */
    public static void postEvaluation(String lessonUid, String evaluation, String tags,String starScore,String lessonType, ZMParentsSubscriber subscriber) {
        // starScore, lessonType and tags are all single strings, so several tags must already be
        // joined into one value before this call.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonUid",lessonUid);
        map.put("evaluation",evaluation);
        map.put("tags",tags);
        map.put("starScore",starScore);
        map.put("lessonType",lessonType);
        RetrofitManager.getInstance().createParentsAmApiService(ZMParentsApiInterface.class)
                .postEvaluate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
