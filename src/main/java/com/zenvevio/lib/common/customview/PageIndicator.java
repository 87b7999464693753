package com.zenvevio.lib.common.customview;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view. Only {@link ViewPager} is supported at
 * this time.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {


}
