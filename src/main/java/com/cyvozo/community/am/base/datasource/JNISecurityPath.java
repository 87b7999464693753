package com.cyvozo.community.am.base.datasource;

/**
 * The native library securityPath loads the first time this class is used.
 * CommunityStore.getRestPath caches the results.
 */
public class JNISecurityPath {
    static {
        System.loadLibrary("securityPath");
    }

    /**
     * 根据key获取服务器路径
     * @param strKey  key
     * @return    对应key的服务器路径
     */
    public static native String getPath(String  strKey);
}
