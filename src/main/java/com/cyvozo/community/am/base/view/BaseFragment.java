/*
 * Fragment base that owns a BaseCompositeDisposable. Subscriptions added through addDisposable,
 * including those made by clickOn, are disposed when the fragment is destroyed.
 */
package com.cyvozo.community.am.base.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.cyvozo.community.am.base.model.domain.BaseCompositeDisposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/****
 * Fragment生命周期的实现
 ----->activity.OnCreat
 ----->fragment.OnAttach
 ----->fragment.OnCreat
 ---->fragment.OnCreatView
 ---->fragment.OnViewCreat
 ---->activity.OnStart
 ---->fragment.OnStart
 ---->activity.OnResume
 ---->fragment.OnResume
 *///Activity销毁：

 /*  --------->fragment.OnPause
         --------->activity.OnPause
         --------->fragment.OnStop
         --------->activity.OnStop
         ---------> fragment.OnDestroyView
         --------->fragmentpagerAdapter(针对ViewPager)的销毁：
         --------->fragment.OnDestroy
         --------->activity.OnDestroy
         --------->fragment.OnDetach
*/public class BaseFragment extends Fragment {

    private BaseCompositeDisposable baseCompositeDisposable =
    new BaseCompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        baseCompositeDisposable.addDisposable(disposable);
    }

    public void dispose() {
        baseCompositeDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal runs after super.onDestroy, so subscriptions stay active until the fragment's
        // own teardown has run.
        dispose();
    }

protected void clickOn(View widget, Consumer<Object> callback){
    // Only the first click in each one-second window reaches callback: taps at 0 ms, 400 ms and
    // 1200 ms deliver the first and third. The subscription is kept so that onDestroy ends it.
    addDisposable(RxView.clicks(widget)
    .throttleFirst(1, TimeUnit.SECONDS)
    .subscribe(callback));
}
}
