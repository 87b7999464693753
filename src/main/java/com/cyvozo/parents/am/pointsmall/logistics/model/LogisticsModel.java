/*
 * Response bean with an untyped Object data slot; the presenter wraps each logistics result in
 * one.
 */
package com.cyvozo.parents.am.pointsmall.logistics.model;

import com.cyvozo.parents.am.parentsapiservices.ZMParentsResponseBaseBean;

public class LogisticsModel extends ZMParentsResponseBaseBean<Object> {
}
