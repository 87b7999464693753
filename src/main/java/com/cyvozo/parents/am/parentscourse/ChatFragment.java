/*
 * Chat tab of the course screen: it shows chat history in a SuperRecyclerView, enables the send
 * button only while the input has text, and passes the trimmed text to a SendMessageListener. The
 * host calls setData with the user id and history, then update after messages change and error
 * when the room connection fails. setData may run before or after the views exist, so both it and
 * onActivityCreated can create the adapter; a null check means it is built only once. Each
 * creation scrolls to the newest entry.
 */
package com.cyvozo.parents.am.parentscourse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseButterKnifeFragment;
import com.cyvozo.parents.am.parentscourse.adapter.ChatAdapter;
import com.cyvozo.parents.am.parentscourse.bean.ChatBean;
import com.cyvozo.parents.am.parentscourse.listener.SendMessageListener;
import com.zenvevio.lib.common.basecomponents.DividerItemDecoration;
import com.zenvevio.lib.common.utils.KeyboardUtil;
import com.zenvevio.lib.common.utils.ListUtils;
import com.zenvevio.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 聊天fragment
 */
public class ChatFragment extends BaseButterKnifeFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.superrecycler_view)
    SuperRecyclerView superrecyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_chat)
    public LinearLayout llChat;
    /**
     * Update and error replace this reference before calling updateData on the adapter.
     */
    private ArrayList<ChatBean.ChatLogBean.ContentBean> chatList;
    private String mId;
    private LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;
    private TextView emptyText;
    private SwipeRefreshLayout swipeToRefresh;
    private SendMessageListener sendMessageListener;

    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext());
        superrecyclerView.setLayoutManager(layoutManager);
        emptyText = (TextView) superrecyclerView.getEmptyView().findViewById(R.id.textView);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextSize(16);
        // The failure message is the default empty-view text; it is replaced just below when there
        // is no history yet.
        emptyText.setText("连接聊天室失败");
        superrecyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent, R.color.textColorLight);
        swipeToRefresh = superrecyclerView.getSwipeToRefresh();
        superrecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, R.drawable.divider_chat, true));
        superrecyclerView.setRefreshListener(this);
        superrecyclerView.getEmptyView().setBackgroundResource(R.color.bg_F4F5F7);
        if (ListUtils.isEmpty(chatList))
            emptyText.setText("还没有人说话哦");
        // Creates the adapter only if setData already stored a list but did not build it;
        // scrolling to size - 1 brings the last entry into view, e.g. 20 entries scroll to
        // position 19.
        if (chatList != null && chatAdapter == null) {
            chatAdapter = new ChatAdapter(mActivity, chatList, mId);
            superrecyclerView.setAdapter(chatAdapter);
            int size = chatAdapter.getmDatas().size();
            if (size > 1) layoutManager.scrollToPosition(size - 1);
        }

        // 输入框的字变化监听，控制发送按钮的是否可点击
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnSend.setEnabled(!StringUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 调用此方法设置初次数据
     *
     * @param mId      用户id
     * @param chatList 聊天记录
     */
    public void setData(String mId, ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        // 翻转聊天记录的顺序
        Collections.reverse(chatList);
        // The reversal above works in place, so the caller's list is reordered too, and calling
        // setData twice with the same list flips it back.
        this.chatList = chatList;
        this.mId = mId;
        if (chatAdapter == null) {
            // Without an attached activity no adapter is created here; onActivityCreated then
            // creates it from the stored list.
            if (mActivity != null) {
                chatAdapter = new ChatAdapter(mActivity, this.chatList, mId);
                superrecyclerView.setAdapter(chatAdapter);
                int size = chatAdapter.getmDatas().size();
                if (size > 1) layoutManager.scrollToPosition(size - 1);
            }
        } else {
            // An adapter that already exists is only told to refresh; no scroll happens on this
            // path.
            chatAdapter.updateData();
        }
    }

    /**
     * 发消息更新数据
     */
    public void update(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        // Before the adapter exists nothing happens to the input or keyboard; after that the input
        // is cleared, the soft keyboard hidden and the list scrolled to its last entry when it has
        // any.
        if (chatAdapter != null) {
            etContent.setText("");
            KeyboardUtil.hideSolfInput(mActivity);
            chatAdapter.updateData();
            if (chatAdapter.getmDatas().size() > 0) {
                layoutManager.scrollToPosition(chatAdapter.getmDatas().size() - 1);
            }
        }
    }


    public void error(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        // emptyText stays null until onActivityCreated runs, hence the check.
        if (emptyText != null)
            emptyText.setText("连接聊天室失败");
        if (chatAdapter != null) {
            chatAdapter.updateData();
        }
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // The text is trimmed before sending; without a listener the tap does nothing.
        if (sendMessageListener != null)
            sendMessageListener.sendMessage(etContent.getText().toString().trim());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads nothing: the spinner is stopped at once.
        swipeToRefresh.setRefreshing(false);
    }
}
