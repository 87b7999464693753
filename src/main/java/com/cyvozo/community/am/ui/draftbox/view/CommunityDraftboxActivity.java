/*
 * Hosts the draft box screen: it sets up the toolbar, adds a DraftboxFragment into the container,
 * and acts as the view for a DraftboxPresenter it creates. List updates from the presenter are
 * forwarded to the fragment. Delete requests from the fragment are forwarded to the presenter,
 * which removes the draft and calls back with the shortened list.
 */
package com.cyvozo.community.am.ui.draftbox.view;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.view.BaseActivity;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.ui.draftbox.DraftboxContract;
import com.cyvozo.community.am.ui.draftbox.DraftboxPresenter;

import java.util.List;

/**
 * 社群问答 草稿盒 界面
 */

public class CommunityDraftboxActivity extends BaseActivity<DraftboxPresenter> implements DraftboxContract.View {
    private DraftboxFragment fragment;

    @Override
    public DraftboxPresenter initPresenter() {
        return new DraftboxPresenter();
    }

    @Override
    public CoreContract.CoreView getCoreView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_fragment_container;
    }

    @Override
    public void initView() {
        TextView tvToolbarLeft = (TextView) findViewById(R.id.toolbar_left);
        TextView tvToolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        tvToolbarLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.teacher_home_back, 0, 0, 0);
        tvToolbarMid.setText("草稿箱");

       // show and notifyDataChange dereference this fragment, so they must not be called before
       // initView has run.
       fragment = new DraftboxFragment();
        fragmentAdd(R.id.community_fragment_container, fragment);
    }

    @Override
    public void initListener() {

    }

    @Override
    public String initToolbarTitle() {
        return "";
    }

    @Override
    public void loading(boolean b) {

    }

    @Override
    public void error(String errorMsg) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean doSuper = true;
        switch (item.getItemId()) {
            // The home button goes back and consumes the event; other items fall through to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                doSuper = false;
                break;
        }
        return doSuper ? super.onOptionsItemSelected(item) : true;
    }

    @Override
    public void show(List<CommunityAnswer> list) {
        fragment.show(list);
    }

    @Override
    public void deleteAnswer(int position) {
        // Called from the fragment's delete menu; the presenter deletes the draft and answers
        // through notifyDataChange.
        corePresenter.deleteAnswer(position);

    }

    @Override
    public void notifyDataChange(List<CommunityAnswer> list) {
        fragment.show(list);
    }

    /**
     * Exposes the presenter as the contract type so the fragment can call onItemClick and
     * initData.
     */
    public DraftboxContract.Presenter getPresenter() {
        return corePresenter;
    }

}
