/*
 * Screen contract for sign-in: a message display, the sign result, and loaded sign data.
 */
package com.cyvozo.parents.am.usercenter.mytask.view;

import com.cyvozo.parents.am.usercenter.mytask.model.SignDataModel;
import com.cyvozo.parents.am.usercenter.mytask.model.SignModel;

public interface TaskView {

    void showMessage(String msg);

    void sign(SignModel signModel);

    void onLoadedSignData(SignDataModel signData);
}
