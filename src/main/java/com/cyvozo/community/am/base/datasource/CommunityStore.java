/*
 * Holds process-wide settings for the community module: the parameter map the host supplies at
 * init, the application context, four greenDAO DAOs on the question-db database, a cache of native
 * REST paths and the current location. init must run first. The getters accept a missing map and
 * fall back to defaults, but login, logOut and the navigation methods need the map or the context
 * to be set. Login state lives in the map under the session id and user id keys, and each change
 * is posted on the default EventBus as a LoginBean. The goTo methods start activities from the
 * stored context, passing the user id as an int extra.
 */
package com.cyvozo.community.am.base.datasource;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.smtt.sdk.QbSdk;
import com.cyvozo.community.am.base.CommunityParmType;
import com.cyvozo.community.am.base.analytics.CommunityEvent;
import com.cyvozo.community.am.base.dao.AnswerReadDao;
import com.cyvozo.community.am.base.dao.CommunityAnswerDao;
import com.cyvozo.community.am.base.dao.CommunityQuestionDao;
import com.cyvozo.community.am.base.dao.DaoMaster;
import com.cyvozo.community.am.base.dao.DaoSession;
import com.cyvozo.community.am.base.dao.SearchHistoryDao;
import com.cyvozo.community.am.ui.community.model.LoginBean;
import com.cyvozo.community.am.ui.homepage.activity.AnswerActivity;
import com.cyvozo.community.am.ui.homepage.activity.HomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.OtherHomePageActivity;
import com.cyvozo.community.am.ui.homepage.activity.QuestionsActivity;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

public  class CommunityStore {
    private static volatile CommunityStore instance = null;
    /**
     * Static, so it outlives any single instance; init clears it, so every path is looked up again
     * after a new init.
     */
    private static HashMap<String,String> pathMap = new HashMap<>();
    private CommunityQuestionDao communityQuestionDao;
    private CommunityAnswerDao communityAnswerDao;

    private SearchHistoryDao searchHistoryDao;
    private AnswerReadDao answerReadDao;
    private HashMap<CommunityParmType,Object> parmsMap;
    private LocationInfo locationInfo;
    private Context context;
    
    
    /**
     * The map is stored by reference, not copied, so login and logOut write into the caller's own
     * map.
     */
    public void init(Application application, @NonNull HashMap<CommunityParmType,Object> parmsMap) {
        this.parmsMap = parmsMap;
        loadX5(application);
        setupGreenDao(application);
        this.parmsMap = parmsMap;
        // The Application's base context is what getContext later hands to
        // CommunityRetrofitManager for the cache directory and to the goTo methods.
        this.context = application.getBaseContext();
        pathMap.clear();
    }

    /**
     * A missing or empty entry triggers a native lookup, and the result is stored. An empty result
     * is stored too, but it is looked up again on the next call because isEmpty treats it as a
     * miss.
     */
    public String getRestPath(String strKey) {
        String strPath = pathMap.get(strKey);
        if (StringUtils.isEmpty(strPath)) {
            strPath = JNISecurityPath.getPath(strKey);
            pathMap.put(strKey,strPath);
        }
        return strPath;
    }


    /**
     * Only the context is cleared; the map, the DAOs and the cached paths stay. A goTo method
     * called after this fails with a NullPointerException at startActivity.
     */
    public void unInit() {
        this.context = null;
    }

    private void loadX5(Application application) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d(" x5内核加载结果 " + arg0);

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(application, cb);

    }

    private void setupGreenDao(Application application) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so rows stored in question-db are lost on such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, "question-db");
        Database db = helper.getWritableDb();
        DaoSession daoSession = new DaoMaster(db).newSession();
        communityQuestionDao = daoSession.getCommunityQuestionDao();
        communityAnswerDao = daoSession.getCommunityAnswerDao();
        searchHistoryDao = daoSession.getSearchHistoryDao();
        answerReadDao =  daoSession.getAnswerReadDao();
    }

    public CommunityQuestionDao getCommunityQuestionDao() {
        return communityQuestionDao;
    }

    public CommunityAnswerDao getCommunityAnswerDao() {
        return communityAnswerDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public AnswerReadDao getAnswerReadDao() { return answerReadDao;}

    /**
     * 客户端用于区分是在老师端还是在家长端
     * @return  --teacher为老师端
     */
    public String  getCommunityPlatform() {
        // When the map exists but has no client type entry, this returns null rather than teacher.
        // A value that is not a String throws a ClassCastException.
        return parmsMap != null ?  (String) parmsMap.get(CommunityParmType.COMMUNITY_PARM_CLIENT_TYPE) : "teacher";
    }

    private CommunityStore() {
    }

    public static CommunityStore getInstance() {
        if (instance == null) {
            synchronized (CommunityStore.class) {
                if (instance == null) {
                    instance = new CommunityStore();
                }
            }
        }
        return instance;
    }

    /**
     * 家长端接口版本，未设置时为2.0.0
     */
    public String getParentsApiVersion() {
        return parmsMap != null && parmsMap.containsKey(CommunityParmType.COMMUNITY_PARM_PARENTS_API_VERSION) ? (String) parmsMap.get(CommunityParmType.COMMUNITY_PARM_PARENTS_API_VERSION) : "2.0.0";
    }

    public boolean isLogIn() {
       return !StringUtils.isEmpty(getSessionId());
    }

    public void login(String sessionId,String userId) {
        // Throws a NullPointerException if init has not run, since the map is null until then. The
        // LoginBean is posted after both values are stored, and the header interceptor sends the
        // new session cookie from the next request on.
        parmsMap.put(CommunityParmType.COMMUNITY_PARM_SESSIONID,sessionId);
        parmsMap.put(CommunityParmType.COMMUNITY_PARM_USER_ID,userId);
        EventBus.getDefault().post(new LoginBean(true));
    }

    public void logOut() {
        // The location is forgotten as well, so it must be set again for the next user.
        locationInfo = null;
        parmsMap.remove(CommunityParmType.COMMUNITY_PARM_SESSIONID);
        parmsMap.remove(CommunityParmType.COMMUNITY_PARM_USER_ID);
        EventBus.getDefault().post(new LoginBean(false));
    }

    public String getSessionId() {
        return parmsMap != null && parmsMap.containsKey(CommunityParmType.COMMUNITY_PARM_SESSIONID) ? (String) parmsMap.get(CommunityParmType.COMMUNITY_PARM_SESSIONID) :"";
    }

    /**
     * Before init, debug mode is on. After init, it is on only if the key holds Boolean.TRUE.
     */
    public boolean isDebugMode() {
        return parmsMap != null ? Boolean.TRUE.equals(parmsMap.get(CommunityParmType.COMMUNITY_PARM_ISDEBUG)) : true;
    }

    public boolean isTeacherMode() {
        // Unlike getCommunityPlatform, a missing map or key gives false here, not teacher. A key
        // present with a null value throws a NullPointerException.
        return parmsMap  != null && parmsMap.containsKey(CommunityParmType.COMMUNITY_PARM_CLIENT_TYPE)  ? parmsMap.get(CommunityParmType.COMMUNITY_PARM_CLIENT_TYPE).equals("teacher") : false;
    }

    public String getUserId() {
        return parmsMap != null && parmsMap.containsKey(CommunityParmType.COMMUNITY_PARM_USER_ID) ? (String) parmsMap.get(CommunityParmType.COMMUNITY_PARM_USER_ID) : "0";
    }

    /**
     * The user id as a number; an empty id gives 0.
     */
    public int getUserIdAsInt() {
        String userId = getUserId();
        // A missing key yields "0" and so 0. A non-numeric id such as "abc" makes Integer.valueOf
        // throw a NumberFormatException.
        return StringUtils.isEmpty(userId) ? 0 : Integer.valueOf(userId);
    }

    public String getBaseURL() {
        // Read once, when CommunityRetrofitManager builds Retrofit, so a URL set after that is not
        // used for requests.
        return parmsMap != null && parmsMap.containsKey(CommunityParmType.COMMUNITY_PARM_COMMUNITY_URL) ? (String) parmsMap.get(CommunityParmType.COMMUNITY_PARM_COMMUNITY_URL) : "https://parents-app-test.example/";
    }


    public int getShareAppIcon() {
        // The cast unboxes an Integer value, so any other type throws a ClassCastException; a
        // missing key gives 0.
        return  parmsMap != null && parmsMap.containsKey(CommunityParmType.COMMUNITY_PARM_SHARE_APP_ICON) ? (int) parmsMap.get(CommunityParmType.COMMUNITY_PARM_SHARE_APP_ICON) : 0;
    }

    public void SetLocationInfo(LocationInfo locationInfo){
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public Context getContext() {
        return context;
    }
	
	public void goToMyAnswer(String userId){
                 Intent intent = new
                         Intent(context, AnswerActivity.class);
                 Bundle bundle = new Bundle();
                 // An id that does not parse, such as "abc" or null, is skipped without notice, so
                 // the activity starts with no userId extra; "42" becomes the int 42.
                 try {
                        bundle.putInt("userId",Integer.parseInt(userId));
                     } catch (Exception e) {
                      
                     }
                 // NEW_TASK is required because the stored context is the application's, not an
                 // activity's.
                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 intent.putExtras(bundle);
                 context.startActivity(intent);
          }


    /**
     * Same id parsing and NEW_TASK rule as goToMyAnswer, opening QuestionsActivity instead.
     */
    public void goToMyQuestion(String userId){
        Intent intent = new Intent(context,
                QuestionsActivity.class);
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("userId",Integer.parseInt(userId));
        } catch (Exception e) {

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 去我的个人主页
     */
    public void goToMyHomePage(String userId) {
        // The id is parsed as in goToMyAnswer; an unparsable id leaves the bundle empty.
        Intent onHomePageIntent = new Intent(context, HomePageActivity.class);
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("userId",Integer.parseInt(userId));
        } catch (Exception e) {

        }
        onHomePageIntent.putExtras(bundle);
        onHomePageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(onHomePageIntent);
    }

    /**
     * 去其他个人主页
     */
    public  void goToOtherHomePage(String userId) {
        // Same as goToMyHomePage, but it targets OtherHomePageActivity.
        Intent onHomePageIntent = new Intent(context, OtherHomePageActivity.class);
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("userId",Integer.parseInt(userId));
        } catch (Exception e) {

        }
        onHomePageIntent.putExtras(bundle);
        onHomePageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(onHomePageIntent);
    }


    /**
     * 跳转登录界面
     */

    public void goToLoginActivity() {
        // Logs out first, which posts LoginBean(false), and then posts a CommunityEvent that
        // carries the name of COMMUNITY_PARM_LOGIN_ACTIVITY and no data.
        logOut();
        EventBus.getDefault().post(new CommunityEvent(CommunityParmType.COMMUNITY_PARM_LOGIN_ACTIVITY.getParmName(), null));
    }


}
