/*
 * Builds a row view that inflates a fixed layout and configures it once, from XML attributes, in
 * the constructor: left icon, title, right text, right image and bottom divider. Visibility flags,
 * colors and sizes are read into fields and applied at once; afterwards only the right text can
 * change, through setRightText and getRightText.
 */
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
    /**
     * Every visibility flag defaults to false, so each optional part starts gone unless its
     * attribute is true.
     */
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
    /**
     * Defaults to 0, which the constructor treats as not set, so the title keeps its layout color
     * unless the attribute gives a non-zero color.
     */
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

    /**
     * Delegates with defStyleAttr 0, so no theme default style is looked up.
     */
    public ItemView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaches the layout's children directly under this FrameLayout; this must happen before
        // the findViewById calls below, which would otherwise return null.
        inflate(getContext(), R.layout.view_ntf_item, this);

        mLeftImg = (ImageView) findViewById(R.id.iv_img_item);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.right_text);
        mBottomLine = findViewById(R.id.ntf_item_bottom_line);
        mRightIv = (ImageView) findViewById(R.id.iv_right);

        // Current field values serve as fallbacks, so an absent attribute keeps the default
        // declared on the field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        CharSequence text = typedArray.getText(R.styleable.ItemView_itemViewTitle);
        String rightText = typedArray.getString(R.styleable.ItemView_itemViewRightText);
        isLeftImgVisible = typedArray.getBoolean(R.styleable.ItemView_itemViewLeftImgVisible, false);
        isBottomLineVisible = typedArray.getBoolean(R.styleable.ItemView_itemViewBottomLineVisible, false);
        mLeftIcon = typedArray.getResourceId(R.styleable.ItemView_itemViewLeftIcon, mLeftIcon);
        mRightTextColor = typedArray.getColor(R.styleable.ItemView_itemViewRightTextColor, mRightTextColor);
        mLeftTextColor = typedArray.getColor(R.styleable.ItemView_itemViewLeftTextColor, mLeftTextColor);
        mRightTextSize = typedArray.getDimension(R.styleable.ItemView_itemViewRightTextSize, mRightTextSize);
        mLeftTextSize = typedArray.getDimension(R.styleable.ItemView_itemViewLeftTextSize, mLeftTextSize);
        isRightTextVisible = typedArray.getBoolean(R.styleable.ItemView_itemViewRightTextVisible, false);
        isRightVisible = typedArray.getBoolean(R.styleable.ItemView_itemViewRightVisible, false);
        // Released after every read; the values live on in the fields and locals.
        typedArray.recycle();

        if(isLeftImgVisible){
            mLeftImg.setVisibility(VISIBLE);
            // Only reached when the left image is visible, and uses mLeftIcon as the background
            // resource id.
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

        // A zero color or size means unset; since the right color defaults to 0xFF999999, it is
        // applied even without an attribute.
        if(mRightTextColor!=0){
            mRightText.setTextColor(mRightTextColor);
        }

        if(mLeftTextColor!=0){
            mTvTitle.setTextColor(mLeftTextColor);
        }

        if(mRightTextSize!=0){
            // Sets the paint size in raw pixels: getDimension has already converted units, so 16dp
            // on a 2x density screen becomes 32.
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

        // A missing title attribute yields null, which leaves the title empty.
        mTvTitle.setText(text);
        // An empty or missing right text leaves the view's current text; its visibility was set
        // independently above.
        if(!TextUtils.isEmpty(rightText)){
            setRightText(rightText);
        }

    }

    public void setRightText(String text){
        mRightText.setText(text);
    }

    /**
     * Returns whatever the right text view currently shows, as a String.
     */
    public String getRightText(){
       return mRightText.getText().toString();
    }
}
