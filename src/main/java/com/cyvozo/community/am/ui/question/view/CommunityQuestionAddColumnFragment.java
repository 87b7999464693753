/*
 * Lets the user pick up to three sections for a question from a vertical list of switches and
 * shows the picks in a horizontal strip whose cancel buttons undo them. Posting goes through the
 * host activity's presenter. The host activity is asked for sections when the view is created, and
 * show fills arrays; entries in selected are the same objects as in arrays, so the two lists share
 * each selected flag. Draft section ids read in initView only take effect when show runs
 * afterwards. totalSelected is recounted after every change and drives the limit, the post button
 * and the strip's visibility.
 */
package com.cyvozo.community.am.ui.question.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseFragment;
import com.cyvozo.community.am.ui.question.QuestionPostContract;
import com.cyvozo.community.am.ui.question.QuestionPostPresenter;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionSection;
import com.cyvozo.community.am.utils.AbsItemAdapter;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.ScreenUtils;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @package :com.cyvozo.community.am.ui.question.view
 * @Description: 提问页 添加栏目
 */
public class CommunityQuestionAddColumnFragment extends BaseFragment {
    private RecyclerView selectedColumnRV;
    private ColumnSelectedItemAdapter columnSelectedItemAdapter;
    /**
     * Chosen sections in the order they were picked; holds the same objects as arrays and backs
     * the horizontal strip.
     */
    private List<CommunityQuestionSection> selected = new LinkedList<>(); //选中的

    private RecyclerView columnRV;
    private ColumnItemAdapter columnItemAdapter;
    /**
     * Every section shown in the vertical list, refilled by show.
     */
    private List<CommunityQuestionSection> arrays = new LinkedList<>(); //所有栏目

    private Button post;
 private View netErrorView;//网络错误界面

    /**
     * Corner radius for section logos, 4dp converted to pixels in onViewCreated.
     */
    private int imageRadius; //图片圆角幅度

    /**
     * Left inset of the list dividers in pixels (15dp), added to the list's left padding.
     */
    private int dividePaddingLeft;
    /**
     * Number of entries in arrays whose selected flag is set, recomputed by getTotalSelected after
     * each change.
     */
    private int totalSelected;

    /**
     * Section ids restored from the draft arguments; show marks sections with these ids as
     * selected.
     */
    private List<Long> cacheSelected = new ArrayList<>();

    private QuestionPostContract.View absView;
    private QuestionPostPresenter presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lookups cast the host activity, so this fragment must be hosted by
        // CommunityQuestionPostActivity, which also serves as the view contract.
        absView = (QuestionPostContract.View) getActivity();
        presenter = ((CommunityQuestionPostActivity)getActivity()).getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_question_add_column_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pixel sizes are computed before the divider decoration and the adapters use them.
        imageRadius = ScreenUtils.dip2px(getActivity(), 4);
        dividePaddingLeft = ScreenUtils.dip2px(getActivity(), 15);
       netErrorView=view.findViewById(R.id.loadedError);
        selectedColumnRV = (RecyclerView)view.findViewById(R.id.community_question_added_column_recyclerview);
        columnRV = (RecyclerView)view.findViewById(R.id.community_question_column_recyclerview);
        post = (Button)view.findViewById(R.id.community_question_add_column_post);
        // Added here rather than in initView, which also runs on each retry, so the decoration is
        // added only once.
        columnRV.addItemDecoration(new ColumnDividerItemDecoration(getActivity()));

        //进入该页面就请求一次提问栏目
        ((CommunityQuestionPostActivity)getActivity()).getSonSection();
        initView();

        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the error view retries only when connected: it requests the sections
                // again and reruns initView, which rebuilds both adapters, re-reads the draft ids
                // and hides the error view.
                if (NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
                    ((CommunityQuestionPostActivity)getActivity()).getSonSection();
                    initView();
                }
            }
        });

    }
    /**
     * The post button starts disabled and is enabled once a section is chosen.
     */
    private void initView(){
        post.setEnabled(false);

        //所有栏目布局
        columnRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        //选中的栏目布局
        selectedColumnRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        //所有
        columnItemAdapter = new ColumnItemAdapter(arrays, new ColumnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityQuestionSection click = arrays.get(position);

                Log.ii("totalSelected->" + totalSelected);
                // Limit of three: below three a tap toggles the section; at exactly three only a
                // selected section can be turned off, and a tap on an unselected one shows a
                // toast. For example, with two chosen, a tap on a new section adds it and
                // totalSelected becomes 3, so the next tap on an unselected section only shows the
                // toast.
                if (totalSelected <= 2) {
                    click.selected = !click.selected;
                    if (click.selected) {
                        selected.add(click);
                    } else {
                        selected.remove(click);
                    }
                } else if (totalSelected == 3) {
                    if (click.selected) {
                        click.selected = false;
                        selected.remove(click);
                    } else {
                        ToastUtils.show("最多添加3个栏目");
                    }
                } else {
                    ToastUtils.show("最多添加3个栏目");
                }

                // Recounting from arrays instead of adding or subtracting one keeps the count
                // right whichever branch ran.
                totalSelected = getTotalSelected(arrays);
                columnItemAdapter.notifyDataChanged();
            }
        });
        columnRV.setAdapter(columnItemAdapter);

        //选中的
        columnSelectedItemAdapter = new ColumnSelectedItemAdapter(selected, new ColumnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Removes the tapped chip by its position, then clears the flag on every section
                // in arrays with the same name, so the matching switch in the full list turns off
                // too.
                CommunityQuestionSection item = selected.remove(position);

                for (CommunityQuestionSection temp : arrays) {
                    if (item.name.equals(temp.name)) {
                        temp.selected = false;
                    }
                }

                totalSelected = getTotalSelected(arrays);
                columnItemAdapter.notifyDataChanged();
            }
        });
        selectedColumnRV.setAdapter(columnSelectedItemAdapter);

        // Each tap on the post button logs, records a statistics event and then hands the post to
        // the presenter with the host activity.
        clickOn(post, new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                Log.ii("提问点击");
                StatisticalUtils.onEvent("tiwen_wancheng");
                presenter.onPostQuestion(getActivity());
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            // Draft section ids arrive as a JSON array of numbers; for example, "[3,7]" gives
            // cacheSelected [3, 7]. An empty string or an empty array leaves earlier cached ids as
            // they were.
            String cacheSectionsStr = getArguments().getString("DRAFT_QUESTION_SECTIONS");
            if (!TextUtils.isEmpty(cacheSectionsStr)) {
                // The TypeToken keeps the generic element type, so Gson builds a list of Long
                // values instead of its default number type.
                Type listType = new TypeToken<ArrayList<Long>>() {}.getType();
                List<Long> glist = new Gson().fromJson(cacheSectionsStr, listType);
                if (glist != null && glist.size() > 0) {
                    cacheSelected.clear();
                    cacheSelected.addAll(glist);
                }
            }
        }

        //判断当前网络是否有网络，隐藏显示网络错误界面
        if (!NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            netErrorView.setVisibility(View.GONE);
        }
    }


    /**
     * 获得已选栏目个数
     */
    private int getTotalSelected(List<CommunityQuestionSection> items){
        int total = 0;
        for (CommunityQuestionSection item : items) {
            if (item.selected)
                total += 1;
        }
        return total;
    }

    /**
     * 显示
     */
    public void show(List<CommunityQuestionSection> list){
        //如果有缓存的栏目id，设置默认选中

        if (cacheSelected.size() > 0) {
            selected.clear();
            for (CommunityQuestionSection section : list) {
                for (Long cache : cacheSelected) {
                    if (section.id != null && section.id.equals(cache)) {
                        section.selected = true;
                        selected.add(section);
                    }
                }
            }
        }

        // arrays is refilled in place rather than reassigned, because the click handlers read
        // tapped rows from this same list by position.
        arrays.clear();
        arrays.addAll(list);

        // totalSelected is recounted before the refresh, because notifyDataChanged uses it for the
        // button and the strip's visibility.
        totalSelected = getTotalSelected(arrays);
        columnItemAdapter.notifyDataChanged();
    }


    /**
     * Returns the ids of chosen sections in the order they were picked, skipping any whose flag
     * has been cleared; the list is empty when none are chosen.
     */
    public ArrayList<Long> getQuestionSections() {
        ArrayList<Long> sectionIds = new ArrayList<>();

        for (CommunityQuestionSection section : selected) {
            if (section.selected) {
                sectionIds.add(section.id);
            }
        }

        return sectionIds;
    }

    /**
     * 按钮 提问 状态
     */
    public void enablePostButton(boolean b) {
        if(post!=null){
            post.setEnabled(b);
        }
    }

    /**
     * The post button is enabled whenever at least one section is chosen.
     */
    private void notifyPostButtonState(){
        if (totalSelected == 0) {
            post.setEnabled(false);
        } else {
            post.setEnabled(true);
        }
    }


    /**
     * 栏目点击回调
     */
    interface ColumnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 所有栏目
     */
    class ColumnItemAdapter extends AbsItemAdapter<CommunityQuestionSection, ColumnVH> {
        private ColumnItemClickListener listener;

        public ColumnItemAdapter(List<CommunityQuestionSection> data, ColumnItemClickListener listener) {
            super(data);
            this.listener = listener;
        }

        @Override
        public void bindVH(ColumnVH viewHolder, int position) {
            CommunityQuestionSection item = getItem(position);

            viewHolder.textView.setText(item.name);
            // Logos are loaded with all corners rounded by imageRadius and a 1000 ms cross-fade.
            Glide.with(getActivity())
                    .load(item.logo)
                    .bitmapTransform(new RoundedCornersTransformation(getActivity(),
                            imageRadius,
                            0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .crossFade(1000)
                    .into(viewHolder.image);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
            // The switch only mirrors item.selected; selection changes go through the row tap,
            // which then rebinds the list.
            viewHolder.switcher.setChecked(item.selected);
        }

        @Override
        public int getLayoutId() {
            return R.layout.community_question_post_column_item;
        }

        @Override
        public ColumnVH getVH(View view) {
            return new ColumnVH(view);
        }

        /**
         * The single refresh point after any selection change: it redraws the full list, updates
         * the post button, redraws the strip and hides the strip when totalSelected is 0, so
         * totalSelected must be recounted before it is called.
         */
        public void notifyDataChanged() {
            notifyDataSetChanged();

            notifyPostButtonState();

            columnSelectedItemAdapter.notifyDataSetChanged();

            if (totalSelected == 0) {
                selectedColumnRV.setVisibility(View.GONE);
            } else {
                selectedColumnRV.setVisibility(View.VISIBLE);
            }
        }
    }

    class ColumnVH extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView image;
        Switch switcher;

        ColumnVH(View view) {
            super(view);
            textView = (TextView)view.findViewById(R.id
                    .community_question_post_column_item_text);
            image = (ImageView)view.findViewById(R.id
                    .community_question_post_column_item_image);
            switcher = (Switch)view.findViewById(R.id
                    .community_question_post_column_item_switch);
        }
    }

    /**
     * 选中的栏目适配器
     */
    class ColumnSelectedItemAdapter extends AbsItemAdapter<CommunityQuestionSection, ColumnSelectedVH> {
        private ColumnItemClickListener listener;


        public ColumnSelectedItemAdapter(List<CommunityQuestionSection> data, ColumnItemClickListener listener) {
            super(data);
            this.listener = listener;
        }

        @Override
        public void bindVH(ColumnSelectedVH viewHolder, int position) {
            CommunityQuestionSection item = getItem(position);

            viewHolder.textView.setText(item.name);
            viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.community_question_add_column_item;
        }

        @Override
        public ColumnSelectedVH getVH(View view) {
            return new ColumnSelectedVH(view);
        }
    }

    class ColumnSelectedVH extends RecyclerView.ViewHolder {
        TextView textView;
        View cancel;

        ColumnSelectedVH(View view) {
            super(view);
            textView =(TextView)view.findViewById(R.id
                    .question_post_add_column_selected_item_text);
            cancel = view.findViewById(R.id
                    .question_post_add_column_selected_item_cancel);
        }
    }

    /**
     * Draws the divider drawable below each visible row of the full list and reserves room for it.
     */
    class ColumnDividerItemDecoration extends RecyclerView.ItemDecoration {
        private int mOrientation;
        private Drawable mDivider;

        public ColumnDividerItemDecoration(Context context) {
            // The orientation is always vertical, so getItemOffsets always reserves height.
            mOrientation = LinearLayoutManager.VERTICAL;
            mDivider = getResources().getDrawable(R.drawable
                    .question_post_add_column_item_divid);
        }

        /**
         * 画在recycleView对应的item的后面
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            drawVertical(c, parent);
        }

        public void drawVertical(Canvas c, RecyclerView parent) {
            // For example, with no list padding, a 45 px inset and a 1080 px wide list, each
            // divider spans x from 45 to 1080.
            int left = parent.getPaddingLeft() + dividePaddingLeft;
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView v = new RecyclerView(parent.getContext());
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child
                        .getLayoutParams();
                // Each divider sits just below the row's bottom margin and is as tall as the
                // drawable's intrinsic height.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }


        /**
         * 设置item的间隔
         */
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Reserving the divider's height below every row keeps rows from being drawn over the
            // divider.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }
    }

}
