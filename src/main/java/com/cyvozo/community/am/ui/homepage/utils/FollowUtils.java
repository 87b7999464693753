/*
 * Sends follow, unfollow and section-follow requests to the community API as fire-and-forget
 * calls. Each method builds its request body, subscribes with an observer whose callbacks are
 * empty, and returns at once. Callers get no result, and a coded error is only answered with false
 * from onHandlerErr. No view or presenter is involved, and the disposable is not kept, so nothing
 * here cancels a request once it has started.
 */
package com.cyvozo.community.am.ui.homepage.utils;

import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.ui.community.model.FollowBean;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户、专区的 关注、取消关注 统一工具类
 */

public class FollowUtils {

    /**
     * 关注用户
     *
     * @param follower   关注者的用户id
     * @param beFollowed 社区作者的用户id
     */
    public static void followUser(int follower, int beFollowed) {
        // followUser and followUserCancel send the same two-key map, and only the API method
        // differs. For example, follower 3 and beFollowed 9 give {follower=3, beFollowed=9}.
        Map<String, Object> map = new HashMap<>();
        map.put("follower", follower);
        map.put("beFollowed", beFollowed);
        CommunityRetrofitManager.getInstance().getApi()
                .followUser(map)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<Object>() {
                    // The disposable is dropped here, which is why these requests cannot be
                    // cancelled from outside.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSucceed(Object object) throws Exception {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        return false;
                    }
                });
    }

    /**
     * 取消关注用户
     *
     * @param follower   关注者的用户id
     * @param beFollowed 社区作者的用户id
     */
    public static void followUserCancel(int follower, int beFollowed) {
        Map<String, Object> map = new HashMap<>();
        map.put("follower", follower);
        map.put("beFollowed", beFollowed);
        CommunityRetrofitManager.getInstance().getApi()
                .followUserCancel(map)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSucceed(Integer integer) throws Exception {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        return false;
                    }
                });
    }

    /**
     * 关注专区
     *
     * @param sectionId 专区id
     */
    public static void sectionFollow(String sectionId) {
        // Unlike the user methods, the follower id is not a parameter. It is read from
        // CommunityStore at call time and placed in a FollowBean together with sectionId.
        FollowBean followBean = new FollowBean(sectionId, CommunityStore.getInstance().getUserId());
        CommunityRetrofitManager.getInstance().getApi()
                .CommunitySectionFollow(followBean)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSucceed(Integer integer) throws Exception {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected boolean onHandlerErr(int code, String strMsg, boolean bNetWork) {
                        return false;
                    }
                });
    }

}
