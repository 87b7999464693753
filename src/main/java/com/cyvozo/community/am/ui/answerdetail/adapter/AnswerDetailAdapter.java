/*
 * Backs the answer-detail list with one mixed list of row wrapper objects, and the class of each
 * object decides its view type. The list holds a question row and an answer row, both built from
 * the same detail model, followed by reply rows and a footer. setData adds the two header rows on
 * the first load of a detail model. It then passes the model's comments to a load-more helper,
 * which also provides the paging numbers, the loading state and the footer binding. Rows are bound
 * by static initViewHolder methods of the holder helper classes, which call back into getContext
 * and getClickListener, and refreshItem and onDeleteComments find rows by object identity.
 */
package com.cyvozo.community.am.ui.answerdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailModel;
import com.cyvozo.community.am.ui.answerdetail.model.AnswerDetailPureModel;
import com.cyvozo.community.am.ui.answerdetail.model.Datum;
import com.cyvozo.community.am.utils.IOnClickListener;
import com.cyvozo.community.am.utils.RecyclerViewLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Rows in display order, created lazily by setData; the class of each element picks its view
     * type in getItemViewType.
     */
    private List<Object> mDataList;
    private final RecyclerView mRecyclerView;
    private MvpLceView mMvpLceView;
    private LayoutInflater mLayoutInflater;
    private RecyclerViewLoadMoreHelper mRecyclerViewLoadMoreHelper;
    /**
     * Starts true; when it is false, setData clears the rows instead of adding to them.
     */
    private boolean mLoadMoreEnabled = true;
    private IOnClickListener mAdapterViewClickListener;

    public AnswerDetailAdapter(Context context, RecyclerView recyclerView, MvpLceView mvpLceView, IOnClickListener adapterViewClickListener) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mMvpLceView = mvpLceView;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mAdapterViewClickListener = adapterViewClickListener;
        // Built here so that the paging getters, setLoading, changeState and footer binding all
        // use the one helper that setData feeds.
        this.mRecyclerViewLoadMoreHelper = new RecyclerViewLoadMoreHelper(this, recyclerView, mvpLceView);
    }

    /**
     * Accepts either a list payload or a single detail model; a null model or a null payload only
     * ensures the row list exists and changes nothing else.
     */
    public void setData(AnswerDetailModel answerDetailModel) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (answerDetailModel == null) {
            return;
        }
        Object data = answerDetailModel.getData();
        if (data == null) {
            return;
        }
        // A list payload never adds rows; it only clears them when load-more is off.
        if (data instanceof List) {//空数据时
            List list = (List) data;
            if (!mLoadMoreEnabled) {
                mDataList.clear();
            }
        } else {
            if (!mLoadMoreEnabled) {
                mDataList.clear();
                return;
            }
            // Any payload that is not a List is cast to the detail model, so a payload of another
            // type throws ClassCastException here.
            AnswerDetailPureModel answerDetailPureModel = (AnswerDetailPureModel) data;
            // Header rows are added only while the list is empty, so later pages append comments
            // without repeating them; the question row lands at index 0 and the answer row at
            // index 1, and both share the same model.
            if (mDataList.size() == 0) {
                //添加问题布局
                QuestionItemHolderHelper.QuestionItemTypeObject questionItem = new QuestionItemHolderHelper.QuestionItemTypeObject();
                questionItem.setRootModel(answerDetailPureModel);
                mDataList.add(questionItem);
                //添加回答布局
                AnswerItemHolderHelper.AnswerItemTypeObject answerItem = new AnswerItemHolderHelper.AnswerItemTypeObject();
                answerItem.setRootModel(answerDetailPureModel);
                mDataList.add(answerItem);
            }

            //添加回答下的留言
            List list = new ArrayList();
            list = answerDetailPureModel.getComments();
            // The helper receives the shared row list, this page's comments, a parser that wraps
            // comments as reply rows, and a new footer object.
            mRecyclerViewLoadMoreHelper.setData(mDataList, list, new ReplyAnswerItemHolderHelper(), new FooterHolderHelper.FooterTypeObject());
        }

    }

    /**
     * Paging state lives in the helper; these getters only forward its values.
     */
    public int getPageNo() {
        return mRecyclerViewLoadMoreHelper.getPageNo();
    }

    public int getPerPageSize() {
        return mRecyclerViewLoadMoreHelper.getPerPageSize();
    }

    public void setLoading(boolean loading) {
        mRecyclerViewLoadMoreHelper.setLoading(loading);
    }

    /**
     * 没有回答这个问题的数据状态改变
     */
    public void changeState() {
        // Forwards the fixed state value 3 to the helper, which defines what that value means.
        mRecyclerViewLoadMoreHelper.changeState(3);
    }

    /**
     * 判断是否有数据
     */
    public boolean hasData() {
        // A row list that is null and one that is empty both count as having no data.
        return !(mDataList == null || mDataList.size() <= 0);
    }

    @Override
    public int getItemCount() {
        // A list that was never created counts as zero rows, so the view shows nothing before the
        // first setData call.
        return mDataList == null || mDataList.size() <= 0 ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These numbers must match the branches in onCreateViewHolder: question 0, answer 1, reply
        // 2, footer 3. Null elements and unknown classes fall back to 0, the question layout.
        int type = 0;
        if (mDataList != null) {
            Object data = mDataList.get(position);
            if (data == null) {
                type = 0;
            } else if (data instanceof QuestionItemHolderHelper.QuestionItemTypeObject) {
                type = 0;
            } else if (data instanceof AnswerItemHolderHelper.AnswerItemTypeObject) {
                type = 1;
            } else if (data instanceof ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) {
                type = 2;
            } else if (data instanceof FooterHolderHelper.FooterTypeObject) {
                type = 3;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout for the number chosen by getItemViewType, passing false so the
        // parent supplies only layout params; a number outside 0 to 3 yields null.
        return viewType == 0 ? new QuestionItemHolderHelper.QuestionItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_ui_answerdetail_answer_detail_question_item, parent, false)) :
                viewType == 1 ? new AnswerItemHolderHelper.AnswerItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_ui_answerdetail_answer_detail_answer_item, parent, false))
                        : viewType == 2 ? new ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObjectHolder(mLayoutInflater.inflate(R.layout.item_ui_answerdetail_answer_detail_reply_answer_item, parent, false))
                        : viewType == 3 ? new FooterHolderHelper.FooterTypeObjectHolder(mLayoutInflater.inflate(R.layout.load_more_footer, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each branch pairs a holder class with its matching wrapper class and repeats the bounds
        // and null checks before binding; if the classes do not match, nothing is bound.
        if (holder instanceof QuestionItemHolderHelper.QuestionItemTypeObjectHolder) {

            QuestionItemHolderHelper.QuestionItemTypeObjectHolder questionItemTypeObjectHolder = (QuestionItemHolderHelper.QuestionItemTypeObjectHolder) holder;
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data == null) {
                    return;
                }
                if (data instanceof QuestionItemHolderHelper.QuestionItemTypeObject) {
                    QuestionItemHolderHelper.QuestionItemTypeObject realData = (QuestionItemHolderHelper.QuestionItemTypeObject) data;
                    QuestionItemHolderHelper.initViewHolder(questionItemTypeObjectHolder, realData, this, position);
                }
            }
        }
        if (holder instanceof AnswerItemHolderHelper.AnswerItemTypeObjectHolder) {
            AnswerItemHolderHelper.AnswerItemTypeObjectHolder answerItemTypeObjectHolder =
                    (AnswerItemHolderHelper.AnswerItemTypeObjectHolder) holder;
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data == null) {
                    return;
                }
                if (data instanceof AnswerItemHolderHelper.AnswerItemTypeObject) {
                    AnswerItemHolderHelper.AnswerItemTypeObject realData = (AnswerItemHolderHelper.AnswerItemTypeObject) data;
                    AnswerItemHolderHelper.initViewHolder(answerItemTypeObjectHolder, realData, this, position);
                }
            }
        }
        if (holder instanceof ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObjectHolder) {

            ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObjectHolder answerItemTypeObjectHolder =
                    (ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObjectHolder) holder;
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data == null) {
                    return;
                }
                if (data instanceof ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) {
                    ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject realData = (ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) data;
                    ReplyAnswerItemHolderHelper.initViewHolder(answerItemTypeObjectHolder, realData, this, position);
                }
            }
        }

        if (holder instanceof FooterHolderHelper.FooterTypeObjectHolder) {
            FooterHolderHelper.FooterTypeObjectHolder footerTypeHolder = (FooterHolderHelper.FooterTypeObjectHolder) holder;
            if (mDataList != null && position < mDataList.size() && position >= 0) {
                Object data = mDataList.get(position);
                if (data == null) {
                    return;
                }
                if (data instanceof FooterHolderHelper.FooterTypeObject) {
                    FooterHolderHelper.FooterTypeObject object = (FooterHolderHelper.FooterTypeObject) data;
                    // The footer views are handed to the load-more helper to bind, because the
                    // footer wrapper itself carries no data.
                    mRecyclerViewLoadMoreHelper.bindView(footerTypeHolder.info, footerTypeHolder.progressBar);
                }
            }
        }
    }

    /**
     * Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 点击事件接口
     */
    public IOnClickListener getClickListener() {
        return mAdapterViewClickListener;
    }

    /**
     * 刷新某一个具体的item
     */
    public void refreshItem(Object item) {
        // Matches by identity rather than equals, so the caller must pass the exact wrapper held
        // in the list. If that wrapper appears more than once, only the last index is refreshed,
        // and with no match nothing is refreshed.
        int indexGoingToFresh = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            Object object = mDataList.get(i);
            if (object != null && item != null && item == object) {
                indexGoingToFresh = i;
            }
        }

        if (indexGoingToFresh != -1) {
            notifyItemChanged(indexGoingToFresh);
        }
    }

    /**
     * 处理删除留言：移除指定的留言，返回列表中剩余留言的ID
     */
    public long onDeleteComments(Datum deleteDatum) {
        // Returns 0 when the input or the list is null, and also when no reply rows remain after
        // the removal.
        long lastCommentID = 0;
        if (deleteDatum == null || mDataList == null) {
            return lastCommentID;
        }
        int index = -1;
        // Finds the reply row whose Datum is the same instance as deleteDatum, stopping at the
        // first match; if no row matches, nothing is removed.
        for (int i = 0; i < mDataList.size(); i++) {
            Object dataObject = mDataList.get(i);
            if (dataObject == null) {
                continue;
            }
            if (dataObject instanceof ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) {
                ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject realComment =
                        (ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) dataObject;
                Datum datum = realComment.getItemData();
                if (deleteDatum == datum) {
                    index = i;
                    break;
                }
            }
        }

        //移除该条留言
        if (index != -1) {
            mDataList.remove(index);
        }

        //从后往前遍历留言，取最终遍历到的留言ID
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            Object dataObject = mDataList.get(i);
            if (dataObject == null) {
                continue;
            }
            if (dataObject instanceof ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) {
                ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject realComment =
                        (ReplyAnswerItemHolderHelper.ReplyAnswerItemTypeObject) dataObject;
                Datum datum = realComment.getItemData();
                // The walk runs from the end to the start and overwrites the value at each reply,
                // so the ID kept belongs to the reply nearest the top. For example, replies with
                // IDs 7, 8 and 9 in list order give 7.
                lastCommentID = datum.getId();
            }
        }

        return lastCommentID;
    }
}
