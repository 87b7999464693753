package com.cyvozo.parents.am.apiservices;

/**
 * zenvevio 服务的统一返回（code、message、data），与 signal 库的同名类是同一个结构，直接沿用。
 */
public class ZenveVioBaseResponseBean<T> extends com.zenvevio.lib.signal.apiservices.ZenveVioBaseResponseBean<T> {
}
