package com.cyvozo.parents.am.update.presenter;

import com.zenvevio.lib.common.base.BasePresenter;

/**
 * Declares no members; its view type is Object.
 */
public class UpdatePresenter extends BasePresenter<Object> {
}
