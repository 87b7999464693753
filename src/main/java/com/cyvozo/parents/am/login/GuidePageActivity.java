/*
 * Shows the pictures of GUIDE_PICS full screen, one per ViewPager page, and swaps a skip button
 * for an enter button as the user swipes. Both buttons share one listener that leads to enterMain,
 * so skipping and finishing the guide have exactly the same effect.
 */
package com.cyvozo.parents.am.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.MainActivity;
import com.cyvozo.parents.am.R;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.basecomponents.StatusBarUtil;
import com.zenvevio.lib.common.utils.PackageUtils;
import com.zenvevio.lib.common.utils.PreferencesUtils;

/**
 * @FunctionName: 引导页
 * Shown by WelcomeActivity on the first start of each version. The user swipes through the guide
 * pictures; the button on the last one (or 跳过 on any page) stores the version name under
 * "isGuide", so WelcomeActivity skips the guide until the next version, and opens MainActivity.
 */
public class GuidePageActivity extends BaseAppCompatActivity {

    /**
     * 引导图，按顺序显示
     */
    private static final int[] GUIDE_PICS = {R.mipmap.guide_page_1, R.mipmap.guide_page_2, R.mipmap.guide_page_3};

    private ViewPager vpGuide;
    private TextView tvEnter;
    private TextView tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_page);
        super.onCreate(savedInstanceState);
        StatusBarUtil.initStatusBar(this, 0, true);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        tvEnter = (TextView) findViewById(R.id.tv_enter);
        tvSkip = (TextView) findViewById(R.id.tv_skip);

        vpGuide.setAdapter(new GuideAdapter());
        // onPageSelected is not called for the page shown at start, so the button visibility on
        // the first page comes from the layout itself.
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last picture offers the enter button.
                boolean isLast = position == GUIDE_PICS.length - 1;
                // With the three pictures, position 2 shows enter and hides skip, while positions
                // 0 and 1 do the reverse.
                tvEnter.setVisibility(isLast ? View.VISIBLE : View.GONE);
                tvSkip.setVisibility(isLast ? View.GONE : View.VISIBLE);
            }
        });
        View.OnClickListener enterListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        };
        tvEnter.setOnClickListener(enterListener);
        tvSkip.setOnClickListener(enterListener);
    }

    private void enterMain() {
        PreferencesUtils.putString(this, "isGuide", PackageUtils.getAppVersionName(this));
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the guide from the back stack, so pressing back in MainActivity does not
        // return to it.
        finish();
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_PICS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made each time a page is needed; destroyItem removes pages the
            // ViewPager no longer keeps, so a picture is loaded again when its page comes back.
            ImageView imageView = new ImageView(GuidePageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(GUIDE_PICS[position]);
            // Both sizes are MATCH_PARENT, so with CENTER_CROP each picture fills the page and is
            // cut at the edges rather than letterboxed.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
