/*
 * Exposes native Android actions to React Native JavaScript under the module name ZMCNativeBridge:
 * analytics events, opening and closing screens, sharing, login hand-off and course replay. Most
 * JS-callable methods first look up the current activity and do nothing if there is none, or if it
 * is not the activity class the action needs. Work that touches the UI is posted to the main
 * thread with runOnUiThread. Counting events go to MobclickAgent and TCAgent directly, to
 * StatisticalBurialAgent for study-report screens, or through the activity's umengOnEvent. The
 * React context is kept in a field so that a login listener registered from JS can later emit a
 * "getLoginMsg" event back to it.
 */
package com.cyvozo.parents.am.react.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mcxiaoke.packer.helper.PackerNg;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.cyvozo.parents.am.db.UserTable;
import com.cyvozo.parents.am.react.view.ReactOperationActivity;
import com.cyvozo.parents.am.react.view.ReactViewContainActivity;
import com.cyvozo.parents.am.statisticalburial.StatisticalBurialAgent;
import com.cyvozo.parents.am.webview.WebViewActivity;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.Map;

public class ReactZMCNativeBridgeModule extends ReactContextBaseJavaModule {

    /**
     * getName returns this value, so JavaScript reaches the module as
     * NativeModules.ZMCNativeBridge; renaming it breaks every JS caller. The share keys below are
     * passed as the first argument of shareWithGetPoints.
     */
    private static final String REACT_NAME = "ZMCNativeBridge";
    // 分享测评学生（记录数 + ）
    private static final String PARENT_SHARE_TEST_REPORT = "parent_share_test_report";
    // 分享课程报告（记录数 + ）
    private static final String PARENT_SHARE_LESSON_REPORT = "parent_share_lesson_report";
    // 分享课表发家长（记录数 + ）
    private static final String PARENT_SHARE_LESSON_PLAN = "parent_share_lesson_plan";
    // 分享成绩报告给家长（记录数 + ）
    private static final String PARENT_SHARE_SCORE_REPORT = "parent_share_score_report";
    // 分享学生考试订单给家长（记录数 + ）
    private static final String PARENT_SHARE_STUDENT_TEST = "parent_share_student_test";
    // 分享测评课报告(带优学币)
    private static final String PARENT_SHARE_TESTLESSON_REPORT = "parent_share_testlesson_report";
    // 分享成长报告（记录数 + ）
    private static final String PARENT_SHARE_GROW_REPORT = "parent_share_grow_report";
    // 作业页分享
    private static final String PARENT_SHARE_HOMEWORK_REPORT = "parent_share_homework_report";


    public ReactZMCNativeBridgeModule(ReactApplicationContext reactContext) {
	super(reactContext);
	// Kept so the login listener in addlistenerLoginSuccese can reach the JS event emitter after
	// the bridge call has returned.
	aContext=reactContext;
    }

    ReactApplicationContext aContext;

    @Override
    public String getName() {
	return REACT_NAME;
    }


    /**
     * PM友盟单个计数埋点
     *
     * @param eventId
     */
    @ReactMethod
    public void eventId(String eventId) {
	// Sends one event with no attributes to both MobclickAgent and TCAgent; if no activity is in
	// front, the event is dropped without error.
	Log.d("ZMCNativeBridge", "eventId-->" + eventId);
	Activity currentActivity = getCurrentActivity();
	if (currentActivity != null) {
	    MobclickAgent.onEvent(currentActivity, eventId);
	    TCAgent.onEvent(currentActivity, eventId);
	}
    }

    /**
     * PM友盟多个计数埋点+标签
     *
     * @param eventId
     * @param label
     */
    @ReactMethod
    public void eventId_label(String eventId, String label) {
	Log.d("ZMCNativeBridge", "eventId-->" + eventId);
	Log.d("ZMCNativeBridge", "label-->" + label);
	Activity currentActivity = getCurrentActivity();
	if (currentActivity != null) {
	    // The label goes to both analytics agents unchanged.
	    MobclickAgent.onEvent(currentActivity, eventId, label);
	    TCAgent.onEvent(currentActivity, eventId, label);
	}
    }

    /**
     * PM Umeng多个计数埋点+额外参数
     *
     * @param eventId
     * @param params
     * @param counter
     */
    @ReactMethod
    public void eventId_Attribute_counter(String eventId, ReadableMap params, int counter) {
	Log.d("ZMCNativeBridge", "eventId-->" + eventId);
	Log.d("ZMCNativeBridge", "params-->" + params);
	Activity currentActivity = getCurrentActivity();
	if (currentActivity != null) {
	    Map map = ConversionUtil.toMap(params);
		// Only the "submit_success" event is enriched, with the sales channel, the push
		// registration id and the device model, added to the attribute map before it is logged.
		if("submit_success".equals(eventId) && map != null){
			// The UMENG_CHANNEL value from the app's manifest meta-data is handed to PackerNg
			// together with the current activity.
			map.put("channel",PackerNg.getMarket(currentActivity, PackageUtils.getAppMetaData(currentActivity,"UMENG_CHANNEL")));
			map.put("deviceId", PushAgent.getInstance(currentActivity).getRegistrationId());
			map.put("device_model", Build.MODEL);

		}
	    Log.d("ZMCNativeBridge", "map-->" + map);
	    // A counter above 1 is sent only to MobclickAgent as a valued event, and TCAgent is
	    // skipped. For example, counter 3 calls onEventValue(..., map, 3), while a counter of 0 or
	    // 1 logs a plain event to both agents.
	    if (counter > 1) {
		MobclickAgent.onEventValue(currentActivity, eventId, map, counter);
	    } else {
		MobclickAgent.onEvent(currentActivity, eventId, map);
		// TCAgent gets an empty label with the same attribute map.
		TCAgent.onEvent(currentActivity, eventId,"",map);
	    }
	}
    }

    @ReactMethod
    public void enterClassRoom() {
	Log.d("ZMCNativeBridge", "enterClassRoom");
	getCurrentActivity();
    }

    /**
     * PM视频播放
     *
     * @param url
     */
    @ReactMethod
    public void playVideo(String url) {
	Log.d("ZMCNativeBridge", "url-->" + url);
	getCurrentActivity();
    }

    /**
     * PM
     *
     * @param from
     * @param target
     * @param params
     */
    @ReactMethod
    public void push_from_to_para(String from, String target, ReadableMap params) {
	Log.d("ZMCNativeBridge", "from-->" + from);
	Log.d("ZMCNativeBridge", "target-->" + target);
	Log.d("ZMCNativeBridge", "params-->" + params);
	try {
	    Activity currentActivity = getCurrentActivity();
	    if (currentActivity != null) {
		// Opens the generic React container; the target name and the params map converted to a
		// Bundle travel as the extras "target" and "params".
		Intent intent = new Intent(currentActivity, ReactViewContainActivity.class);
		intent.putExtra("target", target);
		Bundle bundle = Arguments.toBundle(params);
		intent.putExtra("params", bundle);
		currentActivity.startActivity(intent);
	    }
	} catch (Exception e) {
	    // Any failure while building or starting the intent is rethrown to the JS side as an
	    // argument exception carrying the original message.
	    throw new JSApplicationIllegalArgumentException("can not open Activity : " + e.getMessage());
	}
    }

    /**
     * PM返回
     */
    @ReactMethod
    public void pop_from(String from) {
	// The from argument is only logged; whichever activity is current gets finished, so a call
	// that arrives after a screen change closes the new screen.
	Log.d("ZMCNativeBridge", "from-->" + from);
	Activity currentActivity = getCurrentActivity();
	if (currentActivity != null) {
	    currentActivity.finish();
	}
    }

    /**
     * PM友盟分享
     */
    @ReactMethod
    public void beginShare(final String linkUrl, final String imgUrl, final String title, final String desc) {
	Log.d("ZMCNativeBridge", "beginShare" + linkUrl + "/" + imgUrl + "/" + title + "/" + desc);
	final Activity currentActivity = getCurrentActivity();
	// The sharing dialog exists only on ReactOperationActivity, so calls made while another
	// activity is in front are ignored.
	if (currentActivity != null && currentActivity instanceof ReactOperationActivity) {
	    // React methods run off the main thread, so the dialog call is posted to the UI thread.
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactOperationActivity) currentActivity).beginShareDialog(linkUrl, imgUrl, title, desc);
		}
	    });
	}
    }

    /**
     * PM友盟分享
     */
    @ReactMethod
    public void shareWay(final int wayType, final String linkUrl, final String imgUrl, final String title, final String desc) {
	Log.d("ZMCNativeBridge", "wayType:"+wayType + "beginShare" + linkUrl + "/" + imgUrl + "/" + title + "/" + desc);
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactOperationActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactOperationActivity) currentActivity).onShare(wayType, linkUrl, imgUrl, title ,desc);
		}
	    });
	}
    }

    /**
     * 自动登录
     */
    @ReactMethod
    public void autoLogin(final String mobile, final boolean isNewUser) {
	Log.d("ZMCNativeBridge", "mobile-->" + mobile +"///isNewUser="+isNewUser);
	final Activity currentActivity = getCurrentActivity();
	// Hands the phone number and new-user flag to the activity on the UI thread, and only when it
	// is a ReactOperationActivity.
	if (currentActivity != null && currentActivity instanceof ReactOperationActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactOperationActivity) currentActivity).onAutoLogin(mobile ,isNewUser);
		}
	    });
	}
    }

    /**
     * 判断环境
     *
     * @param callback
     */
    @ReactMethod
    public void environmentIsRelease(Callback callback) {
	// Always answers "RELEASE", whatever the actual build type is.
	callback.invoke("RELEASE");
    }

    /**
     * 答案解析 返登录/注册页面
     */
    @ReactMethod
    public void pushToLogin(final String moduleName) {
	final Activity currentActivity = getCurrentActivity();
	// Only a ReactViewContainActivity can open login; the moduleName argument is not used.
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactViewContainActivity) currentActivity).toLogin();
		}
	    });
	}
    }

    /**
     * 原生让js监听原生的登录状态
     */
    @ReactMethod
    public void addlistenerLoginSuccese() {
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactViewContainActivity) currentActivity).onGetLoginStatus(new ReactViewContainActivity.OnLoginStatusListener() {
			@Override
			public void onLoginSuccess(UserTable userTable) {
				// 设置回传数据
				WritableMap params = Arguments.createMap();
				params.putString("sessionid", userTable.sessionid);
				params.putString("mobile", userTable.mobile);

				// 通过DeviceEventEmitter把登录信息发给js
				aContext
						.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
						.emit("getLoginMsg", params);

			}
		    });
		}
	    });
	}
    }

    /**
     * 分享海报（友盟）
     */
    @ReactMethod
    public void sharePosterWithPosterAddress(final String address, final String playformType,String index) {
		// Logs the poster event with index before the share is queued, so both runnables reach the
		// UI thread in that order.
		inveteFriendPoster(index);
	sharePosterWithPlatform(playformType);

	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactViewContainActivity) currentActivity).beginToShare(playformType ,address,"","","","");
		}
	    });
	}
    }

    public void sharePosterWithPlatform(String playformType) {

    }


    /**
     * 首页话题列表、话题详情页分享（友盟）
     */
    @ReactMethod
    public void shareTopLinesDetail(ReadableMap readableMap, final String playformType) {

	// Each of the keys title, shareUrl, description and cover must hold a string or be absent; a
	// value of another type makes the cast throw.
	Map<String, Object> map = ConversionUtil.toMap(readableMap);
	String title = (String) map.get("title");
	String shareUrl = (String) map.get("shareUrl");
	String description = (String) map.get("description");
	String image = (String) map.get("cover");
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactViewContainActivity) currentActivity).beginToShare(playformType ,"",shareUrl , image, title , description);
		}
	    });
	}
    }


    /**
     * 测评课 有优学币 分享（友盟）
     */
    @ReactMethod
    public void shareEvalution(ReadableMap readableMap, final String playformType,final int index) {
	Map<String, Object> map = ConversionUtil.toMap(readableMap);
	String title = (String) map.get("title");
	String shareUrl = (String) map.get("shareUrl");
	String description = (String) map.get("description");
	String image = (String) map.get("cover");
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactViewContainActivity) currentActivity).shareWithGetPoints(index == 0? PARENT_SHARE_TESTLESSON_REPORT : PARENT_SHARE_LESSON_PLAN,
							     playformType ,"",shareUrl, image, title , description);
		}
	    });
	    // Logged on the calling thread right after the share is posted, so the event is counted
	    // even before the share dialog runs.
	    StatisticalBurialAgent.onEvent(currentActivity,"study_cepingkebaogao_fengxiang");
	}
    }

    /**
     * 课表分享（友盟）
     */
    @ReactMethod
    public void shareCourse(ReadableMap readableMap, final String playformType) {
	Map<String, Object> map = ConversionUtil.toMap(readableMap);
	String title = (String) map.get("title");
	String shareUrl = (String) map.get("shareUrl");
	String description = (String) map.get("description");
	String image = (String) map.get("cover");
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactViewContainActivity) currentActivity).shareWithGetPoints(PARENT_SHARE_LESSON_REPORT,
							     playformType ,"",shareUrl, image, title , description);
		}
	    });
	    StatisticalBurialAgent.onEvent(currentActivity,"study_kechengbaogao_fengxiang");
	}
    }

    /**
     * 回放数据
     */
    @ReactMethod
    public void playback(ReadableMap readableMap, final String courseType) {
	// Final so the posted runnable can pass the whole converted map to onCourseReplay.
	final Map<String, Object> map = ConversionUtil.toMap(readableMap);
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    currentActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    ((ReactViewContainActivity) currentActivity).onCourseReplay(map);
		}
	    });
	    // Only "Course" and "Evaluation" log a replay event; any other course type still starts
	    // the replay but records nothing.
	    if (courseType.equals("Course")) {
		StatisticalBurialAgent.onEvent(currentActivity,"study_kechengbaogao_kechenghuifang");
	    }else if (courseType.equals("Evaluation")){
		StatisticalBurialAgent.onEvent(currentActivity,"study_cepingkebaogao_kechenghuifang");
	    }
	}
    }

    /**
     * 作业报告详情页
     */
    @ReactMethod
    public void popToHomeworkDetailWithModuleName(final String playformType, String url) {
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
		// The detail-view event is logged even when url is empty and no page opens.
		StatisticalBurialAgent.onEvent(currentActivity, "study_kechengbaogao_zuoye_xiangqing");
	    if (!StringUtils.isEmpty(url)){
		Intent intent=new Intent();
		// The URL goes through ImagePrexUtil.ImageUrl before it is handed to WebViewActivity in
		// the "webUrl" extra.
		intent.putExtra("webUrl",ImagePrexUtil.ImageUrl(url));
		intent.setClass(currentActivity,WebViewActivity.class);
		currentActivity.startActivity(intent);
	    }
	}
    }

    /**
     * 作业提交成功 ， 家长评价提交成功
     */
    @ReactMethod
    public void parentEvaluation(String complete ) {
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    // A non-empty complete string logs the evaluation event; otherwise the confirm variant is
	    // logged.
	    if (!StringUtils.isEmpty(complete)){
		StatisticalBurialAgent.onEvent(currentActivity, "study_kechengbaogao_kechengpingjia");
	    }else {
		StatisticalBurialAgent.onEvent(currentActivity,"study_kechengbaogao_kechengpingjia_queding");
	    }
	}
    }

    /**
     * 点击顶部的tab
     */
    @ReactMethod
    public void changeTabWithCourse(int index ) {
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    // Tab 0 logs the same event as the homework-detail view; indexes outside 0 to 2 record
	    // nothing.
	    switch (index){
		case 0:
		    StatisticalBurialAgent.onEvent(currentActivity, "study_kechengbaogao_zuoye_xiangqing");
		    break;
		case 1:
		    StatisticalBurialAgent.onEvent(currentActivity, "study_kechengbaogao_pingjia");
		    break;
		case 2:
		    StatisticalBurialAgent.onEvent(currentActivity, "study_kechengbaogao_zuoye");
		    break;
		default:
		    break;
	    }
	}
    }
    @ReactMethod
    public void changeTabWithEvaluation(int index ) {
	final Activity currentActivity = getCurrentActivity();
	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
	    // Maps evaluation-report tabs 0 to 3 to their events; any other index is ignored.
	    switch (index){
		case 0:
		    StatisticalBurialAgent.onEvent(currentActivity, "study_cepingkebaogao");
		    break;
		case 1:
		    StatisticalBurialAgent.onEvent(currentActivity, "study_cepingkebaogao_kaodian");
		    break;
		case 2:
		    StatisticalBurialAgent.onEvent(currentActivity, "study_cepingkebaogao_kechengguihua");
		    break;
		case 3:
		    StatisticalBurialAgent.onEvent(currentActivity, "study_cepingkebaogao_gerenxingxi");
		    break;
		default:
		    break;
	    }
	}
    }

    /**
     * 规则
     */
    @ReactMethod
    public void inveteFriendRule() {
    	final Activity currentActivity = getCurrentActivity();
    	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
    		currentActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				((ReactViewContainActivity) currentActivity).umengOnEvent("","Rule");
    			}
    		});
    	}
    }

    /**
     * 明细
     */
    @ReactMethod
    public void inveteFriendDetail() {
    	final Activity currentActivity = getCurrentActivity();
    	if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
    		currentActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				((ReactViewContainActivity) currentActivity).umengOnEvent("","Detail");
    			}
    		});
    	}
    }


    /**
     * 生成海报
     */
	public void inveteFriendPoster(String index) {
		// Not annotated with ReactMethod, so JS can reach it only through
		// sharePosterWithPosterAddress, which passes the poster index on as the first argument of
		// umengOnEvent.
		final Activity currentActivity = getCurrentActivity();
		if (currentActivity != null && currentActivity instanceof ReactViewContainActivity) {
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ReactViewContainActivity) currentActivity).umengOnEvent(index, "");
				}
			});
		}
	}
}
