/*
 * Unchecked exception that carries the server's error message together with its numeric code,
 * which getCode returns.
 */
package com.cyvozo.community.am.base.model.exceptions;

/**
 * 服务器返回非 0 code 时的异常，带上服务器的 message 与 code。
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
