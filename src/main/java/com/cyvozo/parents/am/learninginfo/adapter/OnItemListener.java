package com.cyvozo.parents.am.learninginfo.adapter;

import android.view.View;

/**
 * @类描述: 学情Item监听接口
 */

public interface OnItemListener {
    //条目点击事件
    public void onItemClick(View view, int position);
    //checkbox选中或者取消监听
    public void checkBoxClick(int positon);
}
