package com.zenvevio.lib.signal.bean.login;

/**
 * Reply of the load balancer: code "0" means data holds the socket server address.
 */
public class FetchBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
