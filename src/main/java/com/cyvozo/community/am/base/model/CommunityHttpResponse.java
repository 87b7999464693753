/*
 * A generic envelope whose fields have no initial values: an unset code reads as 0, the success
 * value, while message and data stay null until set.
 */
package com.cyvozo.community.am.base.model;

/**
 * 社区接口的统一返回：code 为 0 表示成功，11 表示未登录；data 为业务数据。
 */
public class CommunityHttpResponse<T> {

    private int code;
    private String message;
    /**
     * The type of data is fixed by each caller's type argument.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
