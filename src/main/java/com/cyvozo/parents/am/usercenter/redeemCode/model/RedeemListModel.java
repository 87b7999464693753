/*
 * Fixes the base response type's argument to List<RedeemListRealData>, keeping it in the class
 * signature despite erasure.
 */
package com.cyvozo.parents.am.usercenter.redeemCode.model;

import com.cyvozo.parents.am.parentsapiservices.ZMParentsResponseBaseBean;

import java.util.List;

public class RedeemListModel extends ZMParentsResponseBaseBean<List<RedeemListRealData>>{
}
