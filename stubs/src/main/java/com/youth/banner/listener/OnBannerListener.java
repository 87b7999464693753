// Stand-in for banner 1.x (not served; 2.x is AndroidX with another API): told which image of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
