package com.zenvevio.lib.signal.apiservices;

/**
 * Common reply of the zenvevio services: a code ("0" is success), a message and the data.
 */
public class ZenveVioBaseResponseBean<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
