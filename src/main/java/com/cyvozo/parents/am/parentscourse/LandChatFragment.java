/*
 * Shows chat messages in a SuperRecyclerView for the landscape screen. The owner hands over a
 * message list with setData before the view exists, or with update or error afterwards. The
 * adapter is built over that list in onActivityCreated and refreshed through updateData. After
 * data changes, the list scrolls to the newest message. The empty view's text defaults to a
 * connection-failure message, is cleared when the first list is empty, and is restored by error.
 */
package com.cyvozo.parents.am.parentscourse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseButterKnifeFragment;
import com.cyvozo.parents.am.parentscourse.adapter.LandChatAdapter;
import com.cyvozo.parents.am.parentscourse.bean.ChatBean;
import com.zenvevio.lib.common.basecomponents.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 横屏聊天的fragment
 */

public class LandChatFragment extends BaseButterKnifeFragment {


    @BindView(R.id.superrecycler_view)
    SuperRecyclerView superrecyclerView;
    private LandChatAdapter landChatAdapter;
    /**
     * Reference supplied by the owner; update and error replace it, but the adapter received
     * whichever list was set when onActivityCreated ran.
     */
    private ArrayList<ChatBean.ChatLogBean.ContentBean> chatList;
    private LinearLayoutManager layoutManager;
    private TextView emptyText;

    public LandChatFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_land_chat;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        superrecyclerView.setLayoutManager(layoutManager);
        superrecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable
                .divider_chat_land, false));
        // The SuperRecyclerView's empty view contains a TextView with id textView, which is reused
        // here as a status line.
        emptyText = (TextView) superrecyclerView.getEmptyView().findViewById(R.id
                .textView);
        emptyText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity
                .CENTER_VERTICAL);
        emptyText.setTextSize(16);
        emptyText.setText("连接聊天室失败");
        landChatAdapter = new LandChatAdapter(getContext(), chatList);
        superrecyclerView.setAdapter(landChatAdapter);

        // With 20 messages the list scrolls to position 19. With exactly one there is nothing to
        // scroll. With none the failure text is cleared, so the empty view shows nothing until
        // error sets it again.
        int size = landChatAdapter.getmDatas().size();
        if (size > 1) {
            layoutManager.scrollToPosition(size - 1);
        } else if (size == 0) {
            emptyText.setText("");
        }
    }


    /**
     * Only stores the list and touches no views, so it is meant to be called before the fragment's
     * view is created.
     */
    public void setData(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
    }

    public void update(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        // Before onActivityCreated the adapter is null, so the list is only stored and is picked
        // up when the adapter is built.
        if (landChatAdapter != null) {
            landChatAdapter.updateData();
            if (landChatAdapter.getmDatas().size() > 0) {
                layoutManager.scrollToPosition(landChatAdapter.getmDatas().size() - 1);
            }
        }
    }

    public void error(ArrayList<ChatBean.ChatLogBean.ContentBean> chatList) {
        this.chatList = chatList;
        // Restores the failure text that onActivityCreated clears for an empty list.
        if (emptyText != null) {
            emptyText.setText("连接聊天室失败");
        }
        if (landChatAdapter != null) {
            landChatAdapter.updateData();
        }
    }
}
