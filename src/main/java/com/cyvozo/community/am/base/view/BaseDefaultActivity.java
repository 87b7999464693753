package com.cyvozo.community.am.base.view;

/**
 * 社区中所有activity的父类
 *
 **/

public abstract class BaseDefaultActivity extends BaseActivity {

}
