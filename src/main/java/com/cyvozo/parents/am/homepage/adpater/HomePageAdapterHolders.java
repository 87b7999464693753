/*
 * Holds the five view holder classes that the home page delegator creates, one per view type. Each
 * constructor runs once per inflated row and resolves its child views with findViewById. It keeps
 * them in public fields so binding code writes to those references instead of searching the view
 * tree again. Every lookup is scoped to that holder's own itemView, so ids reused across layouts,
 * such as the more text, do not clash.
 */
package com.cyvozo.parents.am.homepage.adpater;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.HorizonRecyclerView;
import com.cyvozo.parents.am.commonview.NoScrollViewPager;
import com.cyvozo.parents.am.homepage.view.VerticalRollingTextView;

/**
 * Only a namespace for the nested static holders; it has no state of its own.
 */
public class HomePageAdapterHolders {


	/**
	 * Built for view type 0 from the banner layout; findViewById returns null for any id missing
	 * from that layout, leaving the matching field null.
	 */
	@SuppressLint({"ResourceType"})
	public static class VIEWTYPE_BANNER_ViewHolder extends RecyclerView.ViewHolder{
		public NoScrollViewPager banner;
		public RelativeLayout noticeLayout;
		public TextView buttetin;
		public RelativeLayout noticeInfo;
		public VerticalRollingTextView rolltext;
		public ImageView close;
		public PageIndicatorView indicator;
		public FrameLayout bannerFrame;

		public VIEWTYPE_BANNER_ViewHolder(View itemView) {
			super(itemView);
			banner = (NoScrollViewPager) itemView.findViewById(R.id.pager_banner);
			noticeLayout = (RelativeLayout) itemView.findViewById(R.id.rv_noticeLayout);
			buttetin = (TextView) itemView.findViewById(R.id.tv_bulletin);
			noticeInfo = (RelativeLayout) itemView.findViewById(R.id.rl_notice);
			// The custom rolling text view sits inside the notice area; the cast fails at
			// construction if the layout puts another view class at this id.
			rolltext = (VerticalRollingTextView) itemView.findViewById(R.id.verticalRollingView);
			close = (ImageView) itemView.findViewById(R.id.iv_bulletin_close);
			indicator = (PageIndicatorView) itemView.findViewById(R.id.pageIndicatorView);
			bannerFrame = (FrameLayout) itemView.findViewById(R.id.frameLayout1);
		}
	}
	/**
	 * View type 1; the horizontal list field is cast to the custom HorizonRecyclerView, so the
	 * layout must declare that class for the id.
	 */
	@SuppressLint({"ResourceType"})
	public static class VIEWTYPE_PARENT_TEST_ViewHolder extends RecyclerView.ViewHolder{
		public TextView more;
		public TextView title;
		public HorizonRecyclerView recycleView;

		public VIEWTYPE_PARENT_TEST_ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			more = (TextView) itemView.findViewById(R.id.tv_more);
			recycleView = (HorizonRecyclerView) itemView.findViewById(R.id.id_recyclerview_horizontal);
		}
	}
	/**
	 * View type 3, inflated from the hotspot layout: four numbered slots, each made of an icon, a
	 * text and a container, plus a title and a more link.
	 */
	@SuppressLint({"ResourceType"})
	public static class VIEWTYPE_PARENTS_SPECIAL_ViewHolder extends RecyclerView.ViewHolder{
		public TextView more;
		public TextView specialTitle;
		public ImageView icon1;
		public TextView info1;
		public LinearLayout item1;
		public ImageView icon2;
		public TextView info2;
		public LinearLayout item2;
		public ImageView icon3;
		public TextView info3;
		public LinearLayout item3;
		public ImageView icon4;
		public TextView info4;
		public LinearLayout item4;

		public VIEWTYPE_PARENTS_SPECIAL_ViewHolder(View itemView) {
			super(itemView);
			more = (TextView) itemView.findViewById(R.id.tv_more);
			icon1 = (ImageView) itemView.findViewById(R.id.iv_hot1);
			info1 = (TextView) itemView.findViewById(R.id.tv_hot1);
			item1 = (LinearLayout) itemView.findViewById(R.id.ll_hot1);
			icon2 = (ImageView) itemView.findViewById(R.id.iv_hot2);
			info2 = (TextView) itemView.findViewById(R.id.tv_hot2);
			item2 = (LinearLayout) itemView.findViewById(R.id.ll_hot2);
			icon3 = (ImageView) itemView.findViewById(R.id.iv_hot3);
			info3 = (TextView) itemView.findViewById(R.id.tv_hot3);
			item3 = (LinearLayout) itemView.findViewById(R.id.ll_hot3);
			icon4 = (ImageView) itemView.findViewById(R.id.iv_hot4);
			info4 = (TextView) itemView.findViewById(R.id.tv_hot4);
			item4 = (LinearLayout) itemView.findViewById(R.id.ll_hot4);
			// The title is looked up last, but field order does not matter because every lookup is
			// independent.
			specialTitle = (TextView) itemView.findViewById(R.id.tv_special_title);
		}
	}
	/**
	 * View type 4; unlike type 1, its list is held as a plain RecyclerView.
	 */
	@SuppressLint({"ResourceType"})
	public static class VIEWTYPE_TOP_TOPIC_ViewHolder extends RecyclerView.ViewHolder{
		public TextView more;
		public RecyclerView recycleView;

		public VIEWTYPE_TOP_TOPIC_ViewHolder(View itemView) {
			super(itemView);
			more = (TextView) itemView.findViewById(R.id.tv_more);
			recycleView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
		}
	}
	/**
	 * View type 2: one large course image with a title and description, two numbered sub-entries,
	 * and a more-courses container.
	 */
	@SuppressLint({"ResourceType"})
	public static class VIEWTYPE_OPEN_COURSE_ViewHolder extends RecyclerView.ViewHolder{
		public TextView more;
		public TextView txtTitle;
		public TextView txtDesc;
		public LinearLayout courseLayout;
		public ImageView courseBigView;
		public ImageView subImage1;
		public TextView subTitle1;
		public TextView subDesc1;
		public ImageView subImage2;
		public TextView subTitle2;
		public TextView subDesc2;
		public LinearLayout subLayout1;
		public LinearLayout subLayout2;
		public LinearLayout moreCourse;

		public VIEWTYPE_OPEN_COURSE_ViewHolder(View itemView) {
			super(itemView);
			courseBigView = (ImageView) itemView.findViewById(R.id.iv_cours_view);
			txtTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
			txtDesc = (TextView) itemView.findViewById(R.id.tv_course_desc);
			// The rl_course id is cast to LinearLayout here, so the layout must make that view a
			// LinearLayout.
			courseLayout = (LinearLayout) itemView.findViewById(R.id.rl_course);
			more = (TextView) itemView.findViewById(R.id.tv_more);
			subImage1 = (ImageView) itemView.findViewById(R.id.iv_sub1);
			subTitle1 = (TextView) itemView.findViewById(R.id.tv_sub_title1);
			subDesc1 = (TextView) itemView.findViewById(R.id.tv_sub_desc1);
			subImage2 = (ImageView) itemView.findViewById(R.id.iv_sub2);
			subTitle2 = (TextView) itemView.findViewById(R.id.tv_sub_title2);
			subDesc2 = (TextView) itemView.findViewById(R.id.tv_sub_desc2);
			subLayout1 = (LinearLayout) itemView.findViewById(R.id.sub_layout1);
			subLayout2 = (LinearLayout) itemView.findViewById(R.id.sub_layout2);
			moreCourse = (LinearLayout) itemView.findViewById(R.id.ll_more_course);
		}
	}

}
