/*
 * Shows the cached images for one uid as a swipeable, zoomable gallery. onCreate reads a title and
 * uid from the intent, lists the files in that uid's image cache directory and passes them to
 * display, which starts one Luban compression per file. Each successful compression appends its
 * output path to subfileList, which is the same list object the pager adapter reads, and then
 * refreshes the pager. The progress dialog opened in onCreate closes when a page is built, when
 * the directory is empty, or when every compression has failed. Tapping an image toggles the title
 * bar and page counter, and onDestroy clears the list and calls Luban.onDestory.
 */
package com.cyvozo.parents.am.reviewlesson;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.reviewlesson.luban.Luban;
import com.cyvozo.parents.am.reviewlesson.luban.OnCompressListener;
import com.cyvozo.parents.am.reviewlesson.view.HackyViewPager;
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.log.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 图片滑动查看界面
 */
public class ImagePagerActivity extends BaseAppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.top_show)
    RelativeLayout topShow;
    @BindView(R.id.bottom_show)
    TextView bottomShow;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Created on the first showProgress call and reused by later show and dismiss calls.
     */
    private ProgressDialog mProgressDialog;
    private String titleContent;
    private String uid;
    private SamplePagerAdapter samplePagerAdapter;
    /**
     * Paths of the compressed images; null until display runs and again after onDestroy, and
     * onSuccess and onError check it before using it.
     */
    private List<String> subfileList;
    /**
     * compressTotal is the number of files sent for compression, and onError compares it with
     * compressFailed to tell when every file has failed.
     */
    private int compressTotal;
    private int compressFailed;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the @BindView fields are used right
        // after it and nothing else in this class binds them.
        setContentView(R.layout.activity_course_pager);
        super.onCreate(savedInstanceState);
        // subfileList is still null here, so the adapter starts with a count of zero until display
        // gives it a list.
        samplePagerAdapter = new SamplePagerAdapter(subfileList);
        viewPager.setAdapter(samplePagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        Intent intent = getIntent();
        if (intent != null) {
            titleContent = getIntent().getExtras().getString("title");
            uid = getIntent().getExtras().getString("uid");
            title.setText(titleContent);
        } else {
            // With an empty uid, the path built below points at the imagecache directory itself.
            uid = "";
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (subfileList != null && subfileList.size() > 0) {
                    // Positions are zero-based, so the first of three images shows 1/3.
                    bottomShow.setText((position + 1) + "/" + subfileList.size());
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showProgress();
        // There is one cache directory per uid; listFiles returns null when this path is not a
        // readable directory, and that case also gets the empty-result toast.
        String filepath = AppConstants.getSubjectDic + "imagecache/" + uid;
        File file = new File(filepath);
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                display(files);
            } else {
                hiddenProgress();
                ToastDialog.showToast(ImagePagerActivity.this, "没有查找到可见。请稍后再试");
            }

        }

    }

    private void display(File[] listFiles) {
        if (listFiles != null && listFiles.length > 0) {
            // A new list is made on each call, and setData passes that same list object to the
            // adapter, so paths added later by onSuccess reach the pager through it.
            subfileList = new ArrayList<>();
            compressTotal = listFiles.length;
            // Resetting the counter per call keeps onError counting only this batch; with three
            // files, the toast appears only after the third onError, while any success leaves it
            // hidden.
            compressFailed = 0;
            for (File file : listFiles) {
                String fileName = file.getName();
                LuBanCompress(fileName);
            }
            samplePagerAdapter.setData(subfileList);
        } else {
            hiddenProgress();
        }
    }

    class SamplePagerAdapter extends PagerAdapter {
        /**
         * This is the list passed to the constructor or to setData, and getCount reads its current
         * size.
         */
        List<String> subfileList;

        public SamplePagerAdapter(List<String> subfileList) {
            this.subfileList = subfileList;
        }

        public void setData(List<String> subfileList) {
            this.subfileList = subfileList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return subfileList == null ? 0 : subfileList.size();
        }

        @Override
        public View instantiateItem(final ViewGroup container, int position) {
            // Building any page closes the progress dialog, so it disappears once the first image
            // is placed in the pager.
            hiddenProgress();
            View v = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_pager_page, container, false);
            final SubsamplingScaleImageView img = (SubsamplingScaleImageView) v.findViewById(R.id.imageView);

            if (subfileList != null) {
                // Each entry is an absolute path of a compressed file, loaded through
                // ImageSource.uri.
                String imgurl = subfileList.get(position);
                Log.d("LuBanCompressLuBanCompress", "开始加载" + imgurl);
                img.setImage(ImageSource.uri(imgurl));
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击图片切换顶部标题栏和底部页码的显示
                    if (topShow.getVisibility() == View.VISIBLE) {
                        topShow.setVisibility(View.GONE);
                        bottomShow.setVisibility(View.GONE);
                    } else {
                        topShow.setVisibility(View.VISIBLE);
                        bottomShow.setVisibility(View.VISIBLE);

                    }
                }
            });
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the inflated view itself, so it can be removed directly;
            // isViewFromObject relies on the same identity.
            container.removeView((View) object);
            Log.d("...desimg..", "结束");
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and then nulling the list makes later onSuccess calls skip adding paths and
        // keeps onError from showing the all-failed toast.
        if (subfileList != null) {
            subfileList.clear();
        }
        Luban.onDestory();
        subfileList = null;

    }

    /**
     * Luban 压缩
     */
    public void LuBanCompress(String fileName) {
        // Rebuilds the full path from the cache directory, the uid and the bare file name passed
        // by display.
        String name = AppConstants.getSubjectDic + "imagecache/" + uid + "/" + fileName;
        File filecompress = new File(name);
        // Each call starts its own compression, and its result comes back only through the
        // listener below.
        Luban.get(getApplicationContext()).load(filecompress).putGear(3).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (subfileList != null) {
                    // The compressed output path is stored, not the original, so the pager shows
                    // the compressed file.
                    subfileList.add(file.getAbsolutePath());
                }
                samplePagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("LuBanCompressLuBanCompress", "onError" + e);
                // Failures are counted; only when every file in the batch has failed are the
                // dialog closed and the toast shown, otherwise building a page closes the dialog.
                compressFailed++;
                if (subfileList != null && compressFailed == compressTotal) {
                    hiddenProgress();
                    ToastDialog.showToast(ImagePagerActivity.this, "没有查找到可见。请稍后再试");
                }
            }
        }).launch();

    }

    private void showProgress() {
        // The dialog is built once and shown again on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, "正在查找图片。不要着急...");
        }
        mProgressDialog.show();
    }

    private void hiddenProgress() {
        // Does nothing if showProgress has never created the dialog.
        if (mProgressDialog != null) {
            dismissDialog(mProgressDialog);
        }
    }


}
