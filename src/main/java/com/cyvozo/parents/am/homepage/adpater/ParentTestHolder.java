/*
 * Adapter for a list in which each row shows two tests, an upper and a lower slot, taken from a
 * flat list: row n shows items 2n and 2n+1. getItemCount computes the row count and caches it in
 * dataCnt, which onBindViewHolder uses as its bound, so binding depends on getItemCount having run
 * first. A click on a slot's button goes to the listener obtained from the home page adapter, with
 * type 1, the flat index and the test.
 */
package com.cyvozo.parents.am.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.homepage.model.HomePageBean;

import java.util.List;

public class ParentTestHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference and not copied, so changes the caller makes to it show up on
     * the next count.
     */
    private List<HomePageBean.TestsInfo> testList;
    /**
     * Row count cached by getItemCount; it stays 0 until that method runs.
     */
    private int dataCnt;
    private Context mcontext;
    /**
     * Used only to reach its item listener when a test button is clicked.
     */
    private HomePageAdapter homePageAdapter;

    public ParentTestHolder(Context mcontext, List<HomePageBean.TestsInfo> testList, HomePageAdapter homePageAdapter) {
        this.mcontext = mcontext;
        this.testList = testList;
        this.homePageAdapter = homePageAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which holds both slots.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_test_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Positions at or past dataCnt, or any position while the list is null, leave the
            // holder untouched.
            if (testList != null && position < dataCnt) {
                // When dataCnt matches the current list size and position is below it, index 2n
                // exists, so this holds for every bound row.
                if ( testList.size() > position * 2 ) {
                    HomePageBean.TestsInfo testListBeanUp = testList.get(position * 2);

                    String imageUrlUp = testListBeanUp.getImage();
                    Glide.with(mcontext).load(imageUrlUp).diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .centerCrop().placeholder(R.mipmap.whole_defect_picture)
                            .error(R.mipmap.whole_defect_picture)
                            .into(((ItemViewHolder) holder).ivBookImgUp);
                    ((ItemViewHolder) holder).tvTitleUp.setText(""+testListBeanUp.getTitle());
                    // A null joined count is shown as 0 instead of failing when unboxed for
                    // Long.toString.
                    String strNum;
                    if (testListBeanUp.getJoinedNumber() == null) {
                        strNum = "0";
                    } else {
                        strNum = "" + Long.toString(testListBeanUp.getJoinedNumber());
                    }
                    ((ItemViewHolder) holder).tvInfoUp.setText("超过"+strNum+"人参加");
                    // The button text is one of two fixed labels, chosen by whether the test was
                    // already taken.
                    if (testListBeanUp.getHasTested()) {
                        ((ItemViewHolder) holder).tvSeeTestUp.setText("查看");
                    } else {
                        ((ItemViewHolder) holder).tvSeeTestUp.setText("测试");
                    }

                    ((ItemViewHolder) holder).tvSeeTestUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position 2n maps back to the flat list index of the upper test.
                            homePageAdapter.getOnItemListener().onItemClick(1, position * 2, testList.get(position * 2));

                        }
                    });
                }

                // The lower slot is filled only when the list has index 2n+1. For example, with 5
                // tests dataCnt is 3, and row 2 shows index 4 above while index 5 is missing.
                // Otherwise the lower views are hidden with INVISIBLE, which keeps their space,
                // and the click listener is cleared so a recycled row cannot report an old test.
                if (testList.size() > position*2 + 1) {

                    ((ItemViewHolder) holder).ivBookImgDown.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvTitleDown.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvInfoDown.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvSeeTestDown.setVisibility(View.VISIBLE);
                    // The views were made visible first because a recycled holder may have had
                    // them hidden by the else branch below.
                    HomePageBean.TestsInfo testListBeanDown = testList.get(position*2+1);
                        String imageUrlDown = testListBeanDown.getImage();
                        Glide.with(mcontext).load(imageUrlDown).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .centerCrop().placeholder(R.mipmap.whole_defect_picture)
                                .error(R.mipmap.whole_defect_picture)
                                .into(((ItemViewHolder) holder).ivBookImgDown);
                        ((ItemViewHolder) holder).tvTitleDown.setText(""+testListBeanDown.getTitle());
                    String strNumDown;
                    if (testListBeanDown.getJoinedNumber() == null) {
                        strNumDown = "0";
                    } else {
                        strNumDown = "" + Long.toString(testListBeanDown.getJoinedNumber());
                    }
                        ((ItemViewHolder) holder).tvInfoDown.setText("超过"+strNumDown+"人参加");
                        if (testListBeanDown.getHasTested()) {
                            ((ItemViewHolder) holder).tvSeeTestDown.setText("查看");
                        } else {
                            ((ItemViewHolder) holder).tvSeeTestDown.setText("测试");
                        }

                    ((ItemViewHolder) holder).tvSeeTestDown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                homePageAdapter.getOnItemListener().onItemClick(1, position*2+1, testList.get(position*2+1));
                            }
                        });
                    } else {
                        ((ItemViewHolder) holder).ivBookImgDown.setVisibility(View.INVISIBLE);
                        ((ItemViewHolder) holder).tvTitleDown.setVisibility(View.INVISIBLE);
                        ((ItemViewHolder) holder).tvInfoDown.setVisibility(View.INVISIBLE);
                        ((ItemViewHolder) holder).tvSeeTestDown.setVisibility(View.INVISIBLE);
                        ((ItemViewHolder) holder).tvSeeTestDown.setOnClickListener(null);
                    }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (testList == null) {
            return 0;
        } else {
            // each row shows two tests
            int cnt = testList.size();
            // Rounds up: 4 tests give 2 rows, and 5 tests give 5/2+1 = 3 rows.
            if (cnt % 2 == 0) {
                dataCnt = cnt / 2;
            } else {
                dataCnt = cnt / 2 + 1;
            }
            return dataCnt;
        }
    }

    /**
     * Holds both slots of one row; its fields have no access modifier, so the enclosing adapter
     * binds them directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBookImgUp;
        TextView tvTitleUp;
        TextView tvInfoUp;

        TextView tvSeeTestUp;

        ImageView ivBookImgDown;
        TextView tvTitleDown;
        TextView tvInfoDown;
        TextView tvSeeTestDown;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivBookImgUp = (ImageView) itemView.findViewById(R.id.iv_banner_up);
            tvTitleUp = (TextView) itemView.findViewById(R.id.tv_title_up);
            tvInfoUp = (TextView) itemView.findViewById(R.id.tv_detail_up);
            tvSeeTestUp = (TextView) itemView.findViewById(R.id.tv_see_test_up);

            ivBookImgDown = (ImageView) itemView.findViewById(R.id.iv_banner_down);
            tvTitleDown = (TextView) itemView.findViewById(R.id.tv_title_down);
            tvInfoDown = (TextView) itemView.findViewById(R.id.tv_detail_down);
            tvSeeTestDown = (TextView) itemView.findViewById(R.id.tv_see_test_down);
        }
    }
}
