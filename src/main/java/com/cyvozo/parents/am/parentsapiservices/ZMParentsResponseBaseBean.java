package com.cyvozo.parents.am.parentsapiservices;

import com.cyvozo.community.am.base.model.CommunityHttpResponse;

/**
 * 家长端接口的统一返回：code 为 0 表示成功，11 表示登录失效；message 为提示文字，data 为业务数据。
 * 与社区接口的返回结构相同，沿用 CommunityHttpResponse。
 */
public class ZMParentsResponseBaseBean<T> extends CommunityHttpResponse<T> {
}
