/*
 * Immutable set of the four texts LoadingLayout shows for its loading, empty, error and reload
 * states. The Builder only holds default strings and has no setters, so builder() yields a config
 * with those defaults.
 */
package com.cyvozo.parents.am.commonview.loadview;

/**
 * LoadingLayout 的显示配置：加载中、无数据、出错时的文字，以及重新加载按钮的文字。
 * 用 new LoadingConfig.Builder().builder() 创建。
 */
public class LoadingConfig {
    private final String loadingText;
    private final String emptyText;
    private final String errorText;
    private final String reloadText;

    private LoadingConfig(Builder builder) {
        loadingText = builder.loadingText;
        emptyText = builder.emptyText;
        errorText = builder.errorText;
        reloadText = builder.reloadText;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getReloadText() {
        return reloadText;
    }

    public static class Builder {
        private String loadingText = "加载中...";
        private String emptyText = "暂无数据";
        private String errorText = "网络异常，请检查网络后重试";
        private String reloadText = "重新加载";

        /**
         * Named builder() rather than build(); each call returns a new config instance.
         */
        public LoadingConfig builder() {
            return new LoadingConfig(this);
        }
    }
}
