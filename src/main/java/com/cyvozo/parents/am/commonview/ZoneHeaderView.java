/*
 * Provides a section header made of a left bar, a title and a right "more" label, inflated from a
 * fixed layout and first styled from XML attributes. Afterwards the setters change each child view
 * directly; the class keeps no state beyond references to those children.
 */
package com.cyvozo.parents.am.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

/**
 * 区块 headview：左侧竖线、标题、右侧更多
 */

public class ZoneHeaderView extends RelativeLayout {
    /**
     * 整个view
     */
    private View parentView;
    /**
     * 左侧竖线
     */
    private View viewLeft;
    /**
     * 标题
     */
    private TextView tvHeaderTitle;
    /**
     * 右侧点击更多
     */
    private TextView tvHeaderMore;

    public ZoneHeaderView(Context context) {
        // Chains to the three-argument constructor, so every path inflates and reads attributes; a
        // null AttributeSet yields all defaults.
        this(context, null);
    }

    public ZoneHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        // With this as root, inflate attaches the layout and returns this view itself, not the
        // layout's own root element.
        parentView = inflate(getContext(), R.layout.zone_header_info, this);
        viewLeft = findViewById(R.id.view_left);
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        tvHeaderMore = (TextView) findViewById(R.id.tv_header_more);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoneHeaderView);

        CharSequence strTitle = typedArray.getText(R.styleable.ZoneHeaderView_zoneHeaderTitle);
        tvHeaderTitle.setText(strTitle);
        // A color of 0 counts as not given, so a fully transparent color cannot be chosen in XML;
        // only the setter can apply it.
        int titleColor = typedArray.getColor(R.styleable.ZoneHeaderView_zoneHeaderTitleColor, 0);
        if (titleColor != 0) {
            tvHeaderTitle.setTextColor(titleColor);
        }

        CharSequence strMore = typedArray.getText(R.styleable.ZoneHeaderView_zoneHeaderMore);
        tvHeaderMore.setText(strMore);
        int moreColor = typedArray.getColor(R.styleable.ZoneHeaderView_zoneHeaderMoreColor, 0);
        if (moreColor != 0) {
            tvHeaderMore.setTextColor(moreColor);
        }

        // Defaults to true; false uses INVISIBLE rather than GONE, so the label keeps its space in
        // the layout.
        boolean visible = typedArray.getBoolean(R.styleable.ZoneHeaderView_zoneHeaderMoreVisible, true);
        if (!visible) {
            tvHeaderMore.setVisibility(INVISIBLE);
        } else {
            tvHeaderMore.setVisibility(VISIBLE);
        }
        // Returned to the pool only after every attribute has been read.
        typedArray.recycle();

    }

    public void setTvHeaderTitle(String strTitle) {
        tvHeaderTitle.setText(strTitle);
    }

    public void setTvHeaderTitle(int resId) {
        tvHeaderTitle.setText(resId);
    }

    public void setTvHeaderTitleColor(int color) {
        tvHeaderTitle.setTextColor(color);
    }

    public void setTvHeaderMore(String strMore) {
        tvHeaderMore.setText(strMore);
    }

    public void setTvHeaderMore(int resId) {
        tvHeaderMore.setText(resId);
    }


    public void setTvHeaderMoreColor(int color) {
        tvHeaderMore.setTextColor(color);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, so unlike the XML attribute it can also make the
     * label GONE.
     */
    public void setTvHeaderMoreVisible(int visible) {
        tvHeaderMore.setVisibility(visible);
    }

    /**
     * Both this and setViewLeftDrawable replace the bar's background, so whichever is called last
     * wins.
     */
    public void setViewLeftColor(int color) {
        viewLeft.setBackgroundColor(color);
    }


    public void setViewLeftDrawable(Drawable drawable) {
        viewLeft.setBackground(drawable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports the size the RelativeLayout measured unchanged, so the header is sized exactly
        // as its parent class would size it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        setMeasuredDimension(width, height);
    }
}
