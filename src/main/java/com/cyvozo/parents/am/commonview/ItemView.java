package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

/**
 * 可以设置左右图片，左侧文字， 右侧文字， 底部分割线
 *
 */

public class ItemView extends FrameLayout {
    /**
     * 左侧图片
     */
    private ImageView mLeftImg;

    /**
     * 文本
     */
    private TextView mTvTitle;

    /**
     * 底部分割线
     */
    private View mBottomLine;
    /**
     * 右侧文字
     */
    private TextView mRightText;
    /**
     * 右侧图片
     */
    private ImageView mRightIv;
    private boolean isLeftImgVisible;
    private boolean isBottomLineVisible;
    /**
     * 默认0xFF999999
     */
    private int mRightTextColor = 0xFF999999;

    /**
     * 左侧图标,默认是无
     */
    private int mLeftIcon;
    private int mLeftTextColor;
    /**
     * 右侧文字大小, 默认32px
     */
    private float mRightTextSize = 32;
    /**
     * 左侧文字大小, 默认32px
     */
    private float mLeftTextSize = 32;
    private boolean isRightTextVisible;
    private boolean isRightVisible;

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout must be inflated before the findViewById calls, because those child views
        // come from it.
        inflate(getContext(), R.layout.view_ntf_item, this);

        mLeftImg = (ImageView) findViewById(R.id.iv_img_item);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.right_text);
        mBottomLine = findViewById(R.id.ntf_item_bottom_line);
        mRightIv = (ImageView) findViewById(R.id.iv_right);

        // indices into R.styleable.ItemView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // Positions must match the attribute order of the declared styleable. Positions 0, 2 and 7
        // are not read.
        CharSequence text = typedArray.getText(1);
        String rightText = typedArray.getString(9);
        isLeftImgVisible = typedArray.getBoolean(4, false);
        isBottomLineVisible = typedArray.getBoolean(3, false);
        mLeftIcon = typedArray.getResourceId(5, mLeftIcon);
        mRightTextColor = typedArray.getColor(10, mRightTextColor);
        mLeftTextColor = typedArray.getColor(11, mLeftTextColor);
        // getDimension returns pixels, so a dp or sp value in XML arrives already converted. The
        // fallback is a raw 32 px.
        mRightTextSize = typedArray.getDimension(12, mRightTextSize);
        mLeftTextSize = typedArray.getDimension(13, mLeftTextSize);
        isRightTextVisible = typedArray.getBoolean(6, false);
        isRightVisible = typedArray.getBoolean(8, false);
        // Every attribute is read into a field before recycling, and the array is never touched
        // afterwards.
        typedArray.recycle();

        if(isLeftImgVisible){
            mLeftImg.setVisibility(VISIBLE);
            mLeftImg.setBackground(getResources().getDrawable(mLeftIcon));
        } else {
            mLeftImg.setVisibility(GONE);
        }

        if(isBottomLineVisible){
            mBottomLine.setVisibility(VISIBLE);
        } else {
            mBottomLine.setVisibility(GONE);
        }

        if(isRightVisible){
            mRightIv.setVisibility(VISIBLE);
        } else {
            mRightIv.setVisibility(GONE);
        }

        // A color of 0 counts as unset, so the layout color is kept and fully transparent text
        // cannot be chosen here.
        if(mRightTextColor!=0){
            mRightText.setTextColor(mRightTextColor);
        }

        if(mLeftTextColor!=0){
            mTvTitle.setTextColor(mLeftTextColor);
        }

        // This sets the size on the Paint directly in pixels, rather than going through
        // TextView.setTextSize.
        if(mRightTextSize!=0){
            mRightText.getPaint().setTextSize(mRightTextSize);
        }

        if(mLeftTextSize!=0){
            mTvTitle.getPaint().setTextSize(mLeftTextSize);
        }

        if(isRightTextVisible){
            mRightText.setVisibility(VISIBLE);
        } else {
            mRightText.setVisibility(GONE);
        }

        mTvTitle.setText(text);
        // An empty or missing value leaves whatever text the layout already holds.
        if(!TextUtils.isEmpty(rightText)){
            setRightText(rightText);
        }

    }

    public void setRightText(String text){
        mRightText.setText(text);
    }

    public String getRightText(){
       return mRightText.getText().toString();
    }
}
