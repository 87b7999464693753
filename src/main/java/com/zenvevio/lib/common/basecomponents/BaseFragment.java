package com.zenvevio.lib.common.basecomponents;

import android.support.v4.app.Fragment;

/**
 * 白板、回放、音视频等页面 Fragment 的共同父类（support 库 Fragment），
 * 生命周期与 Fragment 相同，子类自己加载布局。
 */
public class BaseFragment extends Fragment {
}
