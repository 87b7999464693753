/*
 * Binds ZenveVioBaseResponseBean's type parameter to UserDataBean and adds no members.
 */
package com.zenvevio.lib.signal.bean.login;

import com.zenvevio.lib.signal.apiservices.ZenveVioBaseResponseBean;

public class UsersBean extends ZenveVioBaseResponseBean<UserDataBean> {
}
