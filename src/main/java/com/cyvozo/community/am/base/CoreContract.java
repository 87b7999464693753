package com.cyvozo.community.am.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 社区 MVP 的公共契约：各页面的 Contract 由此扩展。
 */
public interface CoreContract {

    interface CoreView {
        /** 显示或收起加载状态 */
        void loading(boolean show);

        void error(String message);
    }

    interface CorePresenter {
        void setView(CoreView view);

        void setIntent(Intent intent);

        /** 在 view 与 intent 设好之后初始化 usecase */
        void initUsecase(Activity context);

        void initData(boolean pullToRefresh);

        void onDestroy();
    }
}
