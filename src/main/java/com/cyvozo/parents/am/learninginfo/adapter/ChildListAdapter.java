/*
 * Shows each child as a row with an avatar, name, subject count, a "new" badge, a current-child
 * mark, an optional checkbox and a divider. onCreate inflates the row layout into a
 * ChildViewHolder, and onBind fills that holder from mDatas at the given position. Two values set
 * from outside shape each bind: the listener and the checkbox flag. In checkbox mode both the
 * checkbox and the row content report checkBoxClick. Otherwise the row content reports
 * onItemClick. The adapter reads isChecked from the data and never writes it, so a tap's effect on
 * the data rests with the listener.
 */
package com.cyvozo.parents.am.learninginfo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.commonview.CircleImageView;
import com.cyvozo.parents.am.learninginfo.bean.ChildListBean;
import com.zenvevio.lib.common.basecomponents.BaseRecyclerAdapter;
import com.zenvevio.lib.common.basecomponents.BaseViewHolder;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 孩子列表适配器
 */

public class ChildListAdapter extends BaseRecyclerAdapter<ChildListBean.ChildList>
    {

        /**
         * Context for inflating rows and for Glide requests.
         */
        private Activity context;
        /**
         * Receives checkbox and row taps. The click handlers call it directly, so it has to be set
         * before any row can be tapped.
         */
        private OnItemListener mOnItemListener;
        /**
         * Read on every bind, so changing it shows only on rows bound afterwards.
         */
        private boolean mIsShowBox;

        public ChildListAdapter(Activity context, ArrayList<ChildListBean.ChildList> mDatas)
            {
                super(context, mDatas);

                this.context = context;
            }

        /**
         * Only one row type, 0, is used, and onCreate does not look at viewType.
         */
        @Override
        public int getDefItemViewType(int position)
            {
                return 0;
            }

        @Override
        public BaseViewHolder onCreate(ViewGroup parent, int viewType)
            {
                // attachToRoot is false so the RecyclerView attaches the row itself, while parent
                // still supplies the layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.child_item, parent, false);
                return new ChildViewHolder(view);
            }


        @Override
        protected void onBind(final BaseViewHolder viewHolder, final int realPosition, int itemViewType)
            {
                // realPosition is used directly as the index into mDatas and is also the value the
                // click handlers below report.
                ChildListBean.ChildList data = mDatas.get(realPosition);
                final ChildViewHolder holder = (ChildViewHolder) viewHolder;
                // A recycled holder may still have an avatar load running for its previous child.
                // Clearing it stops that image from landing on this row.
                if (holder.headTarget != null)
                    {
                        Glide.clear(holder.headTarget);
                        holder.headTarget = null;
                    }
                // With an image URL, Glide loads the avatar. It caches both the original and the
                // resized image on disk and shows the unknown-avatar picture while loading and on
                // error. The custom target then sets the drawable on the view itself.
                if (!StringUtils.isEmpty(data.getHeadImg()))
                    {
                        holder.headTarget = Glide.with(context)
                                .load(data.getHeadImg())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.study_pic_unknow)
                                .error(R.mipmap.study_pic_unknow)
                                .crossFade()
                                .into(new SimpleTarget<GlideDrawable>()
                                    {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource,
                                                                    GlideAnimation<? super GlideDrawable> glideAnimation)
                                            {
                                                holder.tvChildHead.setImageDrawable(resource);
                                            }
                                    });
                    }
                else
                    {
                        // With no URL, the avatar depends on gender: 1 gives the boy picture, 0
                        // the girl picture, and any other value the unknown picture.
                        if (data.getGender() == 1)
                            {
                                holder.tvChildHead.setImageResource(R.mipmap.study_pic_boy);
                            }
                        else if (data.getGender() == 0)
                            {
                                holder.tvChildHead.setImageResource(R.mipmap.study_pic_gril);
                            }
                        else
                            {
                                holder.tvChildHead.setImageResource(R.mipmap.study_pic_unknow);
                            }
                    }

                holder.tvChildName.setText(data.getName());
                // For example, a subject count of 3 shows "已学 3 科目".
                holder.tvChildDescription.setText("已学 " + data.getSubjectNum() + " 科目");
                holder.cbChildCheck.setChecked(data.isChecked());

                // Each visibility here is set in both branches because a recycled holder keeps
                // whatever state the previous row left.
                if (mIsShowBox)
                    {
                        holder.cbChildCheck.setVisibility(View.VISIBLE);
                    }
                else
                    {
                        holder.cbChildCheck.setVisibility(View.GONE);
                    }
                if (data.isNewStudent())
                    {
                        holder.tvChildNewBind.setVisibility(View.VISIBLE);
                    }
                else
                    {
                        holder.tvChildNewBind.setVisibility(View.GONE);
                    }
                if (data.isCurrent())
                    {
                        holder.ivIsCurrent.setVisibility(View.VISIBLE);
                    }
                else
                    {
                        holder.ivIsCurrent.setVisibility(View.GONE);
                    }
                if (mDatas.get(realPosition).isChecked())
                    {
                        holder.cbChildCheck.setChecked(true);
                    }
                else
                    {
                        holder.cbChildCheck.setChecked(false);
                    }
                // A new listener replaces the old one on every bind, so a tap always reports this
                // bind's position.
                holder.cbChildCheck.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                            {
                                mOnItemListener.checkBoxClick(realPosition);
                            }
                    });
                // 最后一条不显示分割线
                if (realPosition == mDatas.size() - 1)
                    {
                        // For example, with 4 children only position 3 hides its divider.
                        holder.childItemLine.setVisibility(View.GONE);
                    }
                else
                    {
                        holder.childItemLine.setVisibility(View.VISIBLE);
                    }

                // In checkbox mode a tap anywhere on the row content acts like a checkbox tap.
                // Otherwise the tap reports onItemClick with the tapped view.
                if (mIsShowBox)
                    {
                        holder.rlContent.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                    {
                                        mOnItemListener.checkBoxClick(realPosition);
                                    }
                            });
                    }
                else
                    {
                        holder.rlContent.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                    {
                                        mOnItemListener.onItemClick(view, realPosition);
                                    }
                            });
                    }
            }

        public void setOnItemListener(OnItemListener onItemListener)
            {
                this.mOnItemListener = onItemListener;
            }

        /**
         * Does not notify the adapter, so rows already on screen keep their old mode until they
         * are bound again.
         */
        public void setShowBox(boolean isShowBox)
            {
                this.mIsShowBox = isShowBox;
            }

        class ChildViewHolder extends BaseViewHolder
            {
                @BindView(R.id.iv_child_iscurrent)
                ImageView ivIsCurrent;
                @BindView(R.id.rl_content)
                LinearLayout rlContent;
                @BindView(R.id.child_head_iv)
                CircleImageView tvChildHead;
                @BindView(R.id.tv_child_name)
                TextView tvChildName;
                @BindView(R.id.tv_new_bind)
                TextView tvChildNewBind;
                @BindView(R.id.tv_child_description)
                TextView tvChildDescription;
                @BindView(R.id.child_cb_select)
                CheckBox cbChildCheck;
                @BindView(R.id.child_item_line)
                View childItemLine;
                /**
                 * Stays null when the row shows a built-in avatar picture instead of a loaded URL.
                 */
                SimpleTarget<GlideDrawable> headTarget;


                public ChildViewHolder(View itemView)
                    {
                        super(itemView);
                        // Fills the annotated fields. A missing id throws here, when the row is
                        // created.
                        ButterKnife.bind(this, itemView);
                    }

            }
    }
