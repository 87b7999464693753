/*
 * Builds an explicit Intent through chained setters and then starts it. activity() or fragment()
 * supplies the context, flag() picks the launch mode, the put* calls fill a Bundle, and to()
 * launches. The flag's own bundle is merged first and the extras after it, so an extra with the
 * same key overrides the flag's value. FOR_RESULT launches through startActivityForResult and
 * returns at once, while JUST_FINISH finishes the calling activity after a normal launch.
 */
package com.cyvozo.community.am.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvozo.community.am.base.view.ActivityFlag;

/**
 * 页面跳转：Router.instance().activity(this).flag(...).putLong(...).to(Target.class)
 * 每次 instance() 都是新的路由，参数不会串到下一次跳转。
 */
public class Router {

    private Context context;
    private Fragment fragment;
    /**
     * CAN_BACK is the default, so a route with no flag() call adds no intent flags and leaves the
     * caller open.
     */
    private ActivityFlag flag = ActivityFlag.CAN_BACK;
    private final Bundle extras = new Bundle();

    public static Router instance() {
        return new Router();
    }

    public Router activity(Context context) {
        this.context = context;
        return this;
    }

    public Router fragment(Fragment fragment) {
        this.fragment = fragment;
        // The context comes from the fragment, and getActivity returns null for a fragment that is
        // not attached, in which case to() does nothing.
        this.context = fragment.getActivity();
        return this;
    }

    public Router flag(ActivityFlag flag) {
        this.flag = flag;
        return this;
    }

    public Router putLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Router putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public void to(Class<?> target) {
        // Without a context nothing is launched, so calling to() before activity() or fragment()
        // is silently a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        Bundle bundle = flag.getBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Merged after the flag's bundle, so values set through put* win on duplicate keys.
        intent.putExtras(extras);
        if (flag == ActivityFlag.CLEAR_TOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Android requires NEW_TASK when an activity is started from a non-Activity context such
        // as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A fragment receives its own result. With a plain non-Activity context neither branch
        // runs, so nothing is started.
        if (flag == ActivityFlag.FOR_RESULT) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, flag.getRequestCode());
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, flag.getRequestCode());
            }
            return;
        }
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
        // Runs only after a successful non-result launch, and only when the context is an
        // Activity.
        if (flag == ActivityFlag.JUST_FINISH && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
