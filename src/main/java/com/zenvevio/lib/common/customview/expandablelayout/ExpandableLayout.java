package com.zenvevio.lib.common.customview.expandablelayout;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ExpandableLayout extends RelativeLayout {
	
	private FrameLayout headerLayout;
	private FrameLayout contentLayout;
	private Animation animation;
	private isOpenListener isOpenListener;

	public FrameLayout getHeaderLayout() {
		return headerLayout;
	}
	
	public FrameLayout getContentLayout() {
		return contentLayout;
	}
	
	/**
	 * Attaches the listener to this layout's own animation field, not the layout animation used by
	 * ViewGroup. While that field is unset, the listener is passed to the ViewGroup instead.
	 */
	@Override
	public void setLayoutAnimationListener(Animation.AnimationListener animationListener) {
		if (animation == null) {
			super.setLayoutAnimationListener(animationListener);
			return;
		}
		animation.setAnimationListener(animationListener);
	}

	/**
	 * The stored listener declares no callback methods.
	 */
	public void setIsOpenListener(isOpenListener isOpenListener) {
		this.isOpenListener = isOpenListener;
	}
	
	/**
	 * Interface definition for a callback to be invoked 
	 *  to ExpandableLayout is open
	 *
	 */
	public interface isOpenListener{
		
	}
	
	protected ExpandableLayout() {
		super(null);
	}
}
