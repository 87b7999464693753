package com.cyvozo.parents.am.homepage.presenter;

import com.cyvozo.parents.am.homepage.view.MyRewardView;
import com.zenvevio.lib.common.base.BasePresenter;

/**
 * @package com.cyvozo.parents.am.homepage.presenter
 */

public class MyRewardPresenter extends BasePresenter<MyRewardView>{

}
