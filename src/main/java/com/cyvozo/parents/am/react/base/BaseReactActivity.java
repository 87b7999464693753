/*
 * Base class for React Native screens. onCreate first has the subclass read its component name and
 * parameters from the Intent, then lets ReactActivity build the screen. The parameters become the
 * launch options. The packages registered are the main React package plus one that adds the
 * ZMCNativeBridge native module. Developer support is on only in debug builds.
 */
package com.cyvozo.parents.am.react.base;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.cyvozo.parents.am.BuildConfig;
import com.cyvozo.parents.am.react.bridge.ReactZMCNativeBridgeModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * React Native 页面的基类：子类从启动的 Intent 里解析要显示的组件名和它的启动参数，
 * 页面里可以调用原生桥 ZMCNativeBridge。
 */
public abstract class BaseReactActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 组件名和参数要在 ReactActivity 创建根视图之前解析好
        parseActivityParams();
        super.onCreate(savedInstanceState);
    }

    /**
     * 要显示的 React 组件名
     */
    @Override
    public abstract String getMainComponentName();

    /**
     * 传给 React 组件的启动参数
     */
    public abstract Bundle getMainComponentParams();

    /**
     * 从 getIntent() 里读出组件名和参数
     */
    public abstract void parseActivityParams();

    @Override
    protected Bundle getLaunchOptions() {
        // These launch options reach the root component as its initial props; a null Bundle gives
        // it none.
        return getMainComponentParams();
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        // In release builds developer support is off, so the developer menu and the packager
        // connection stay off.
        return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // The list holds the core module package and the bridge package. Arrays.asList makes a
        // fixed-size list.
        return Arrays.<ReactPackage>asList(new MainReactPackage(), new ZMCNativeBridgePackage());
    }

    /**
     * 注册原生桥模块
     */
    private static class ZMCNativeBridgePackage implements ReactPackage {

        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
            // Each ReactApplicationContext gets its own bridge module instance.
            List<NativeModule> modules = new ArrayList<>();
            modules.add(new ReactZMCNativeBridgeModule(reactContext));
            return modules;
        }

        @Override
        public List<Class<? extends JavaScriptModule>> createJSModules() {
            // This package adds no JavaScript modules and no view managers; it only contributes
            // the native bridge module.
            return Collections.emptyList();
        }

        @Override
        public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
            return Collections.emptyList();
        }
    }
}
