/*
 * Hosts the question detail fragment and acts as the presenter's view: every result callback is
 * forwarded to that fragment, except errors, which become toasts. The toolbar's two share buttons
 * and its more button read share data and ownership from the presenter, and the more button opens
 * one of four dialog variants. Which variant opens depends on whether the question is the user's
 * own and on the hasShare flag, which only hideShare and showShare change. EventBus answer and
 * question events, registered from onCreate to onDestroy, make the presenter reload the detail or
 * close the screen.
 */
package com.cyvozo.community.am.ui.questiondetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.CoreContract;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.view.BaseActivity;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswerEvent;
import com.cyvozo.community.am.ui.homepage.widgets.CommonDialog;
import com.cyvozo.community.am.ui.question.model.CommunityQuestionEvent;
import com.cyvozo.community.am.ui.questiondetail.QuestionDetailContract;
import com.cyvozo.community.am.ui.questiondetail.QuestionDetailPresenter;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetail;
import com.cyvozo.community.am.ui.questiondetail.model.CommunityQuestionDetailMultiItem;
import com.cyvozo.community.am.ui.umengshare.UmengShareData;
import com.cyvozo.community.am.utils.Log;
import com.cyvozo.community.am.utils.NetworkUtils;
import com.cyvozo.community.am.utils.StatisticalUtils;
import com.cyvozo.community.am.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityQuestionDetailActivity extends BaseActivity<QuestionDetailPresenter> implements QuestionDetailContract.View {

	/**
	 * Created in initView and the target of nearly every presenter callback below; until it
	 * exists, those callbacks are dropped by their null checks.
	 */
	private CommunityQuestionDetailFragment fragment;
	/**
	 * Picks the dialog variant for the more button, e.g. an own question opens type 7 while
	 * sharing is shown and type 8 after hideShare.
	 */
	private boolean hasShare = true;

	@Override
	public QuestionDetailPresenter initPresenter() {
		return new QuestionDetailPresenter();
	}

	@Override
	public CoreContract.CoreView getCoreView() {
		return this;
	}

	@Override
	public int getLayoutId() {
		return R.layout.community_activity_fragment_container_share;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onNewIntent runs when an existing instance is reused instead of created, so the
		// presenter receives the new intent here.
		this.corePresenter.onNewIntent(intent);
	}

	@Override
	public void initView() {
		//返回键
		this.findViewById(R.id.toolbar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityQuestionDetailActivity.this.onBackPressed();
			}
		});

		//发送给微信
		this.findViewById(R.id.question_detail_toolbar_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The presenter may return null share data, in which case the tap does nothing.
				UmengShareData shareData = CommunityQuestionDetailActivity.this.corePresenter.getUmengShareData();
				if (shareData != null) {
					// The channel number goes straight to shareToThirdParty; the next button uses
					// 2.
					CommunityQuestionDetailActivity.this.shareToThirdParty(1, shareData);
				}
			}
		});
		//发送给微信朋友圈
		this.findViewById(R.id.question_detail_toolbar_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmengShareData shareData = CommunityQuestionDetailActivity.this.corePresenter.getUmengShareData();
				if (shareData != null) {
					CommunityQuestionDetailActivity.this.shareToThirdParty(2, shareData);
				}
			}
		});
		//更多
		this.findViewById(R.id.question_detail_toolbar_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Own questions get the edit/delete menu, other users' questions get the report
				// menu.
				if (CommunityQuestionDetailActivity.this.corePresenter.isSelf()) {
					CommunityQuestionDetailActivity.this.showShareByMe();
				} else {
					CommunityQuestionDetailActivity.this.showShareByOther();
				}
			}
		});

		// Keeps an existing fragment instead of building a second one if initView runs again.
		if (this.fragment == null) {
			this.fragment = new CommunityQuestionDetailFragment();
		}
		this.fragmentAdd(R.id.community_fragment_container, fragment);

		// With no connection, the share and more buttons are hidden; of the methods here, only
		// showShare makes them visible again.
		if (!NetworkUtils.isNetworkConnected(CommunityStore.getInstance().getContext())) {
			hideAll();
		}
	}

	//自己的问题
	private void showShareByMe() {
		// Example: hasShare true gives type 7, false gives type 8.
		int dialogType = this.hasShare ? 7 : 8;
		CommonDialog dialog = new CommonDialog(this, dialogType);
		dialog.setItemClickListener(new CommonDialog.ItemClickListener() {
			@Override
			public void onShareClick(int shareItem) {
				// 分享
				UmengShareData shareData = CommunityQuestionDetailActivity.this.corePresenter.getUmengShareData();
				if (shareData != null) {
					CommunityQuestionDetailActivity.this.shareToThirdParty(shareItem, shareData);
					StatisticalUtils.onEvent("wenti_fengxiang");
				}

			}

			@Override
			public void onCustomItemClick(int clickPosition) {
				// The detail screen is finished right after the edit flow is started.
				if (clickPosition == 1) {//编辑问题
					StatisticalUtils.onEvent("wenti_bianji");
					CommunityQuestionDetailActivity.this.corePresenter.editQuestion(CommunityQuestionDetailActivity.this);
					CommunityQuestionDetailActivity.this.finish();
				} else if (clickPosition == 2) {//删除问题
                    // A second CommonDialog class asks for confirmation; it is set not cancelable,
                    // so the user must press one of its two buttons.
                    final com.cyvozo.community.am.ui.leftmenu.view.CommonDialog commonDialog = new com.cyvozo.community.am.ui.leftmenu.view.CommonDialog(CommunityQuestionDetailActivity.this);
                    commonDialog.builder().setTopText("要删除该问题吗？").setLeftText("取消").setRightText("删除").setCancleable(false).setDialogClickListener(new com.cyvozo.community.am.ui.leftmenu.view.CommonDialog.DialogClickListener() {
                        @Override
                        public void onDialogLeftBtnClickListener() {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onDialogRightBtnClickListener() {
                            commonDialog.dismiss();
                            StatisticalUtils.onEvent("wenti_shanchu");
                            // The result comes back through deleteQuestion(boolean) below and is
                            // passed to the fragment.
                            CommunityQuestionDetailActivity.this.corePresenter.deleteQuestion();
                        }
                    }).show();
				}
			}
		});
		dialog.show();
	}

	//别人的问题
	private void showShareByOther() {
		// Same choice as for an own question: type 9 while sharing is shown, 10 after hideShare.
		int dialogType = this.hasShare ? 9 : 10;
		CommonDialog dialog = new CommonDialog(this, dialogType);
		dialog.setItemClickListener(new CommonDialog.ItemClickListener() {
			@Override
			public void onShareClick(int shareItem) {
				// 分享
				UmengShareData shareData = CommunityQuestionDetailActivity.this.corePresenter.getUmengShareData();
				if (shareData != null) {
					CommunityQuestionDetailActivity.this.shareToThirdParty(shareItem, shareData);
					StatisticalUtils.onEvent("wenti_fengxiang");
				}
			}

			@Override
			public void onCustomItemClick(int clickPosition) {
				if (clickPosition == 1) {//举报
					StatisticalUtils.onEvent("wenti_jubao");
					// Unlike editing, reporting leaves this screen open.
					CommunityQuestionDetailActivity.this.corePresenter.routeToReport(CommunityQuestionDetailActivity.this);
				}
			}
		});
		dialog.show();
	}


	@Override
	public void initListener() {

	}

	@Override
	public String initToolbarTitle() {
		return "问题详情页";
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must stay paired with the register call in onCreate; registering the same subscriber
		// twice makes EventBus throw, and skipping this keeps the destroyed activity subscribed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only the first, so the answer state is
		// checked again after the user comes back from another screen.
		this.corePresenter.checkAddAnswerState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// The action bar's home arrow behaves like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void show(boolean isFirstRefresh, CommunityQuestionDetail questionDetail, List<CommunityQuestionDetailMultiItem> list) {
		if (this.fragment != null) {
			this.fragment.show(isFirstRefresh, questionDetail, list);
		}
	}

	@Override
	public void hasDraftAnswer(boolean hasDraft) {
		if (this.fragment != null) {
			this.fragment.hasDraftAnswer(hasDraft);
		}
	}

	@Override
	public void notifyUserInvite(int position) {
		if (this.fragment != null) {
			this.fragment.notifyUserInvite(position);
		}
	}

	@Override
	public void onAddLikeError(int position) {
		if (this.fragment != null) {
			this.fragment.onAddLikeError(position);
		}
	}

	@Override
	public void onRemoveLikeError(int position) {
		if (this.fragment != null) {
			this.fragment.onRemoveLikeError(position);
		}
	}

	@Override
	public void loadAnswerMore() {
		if (this.fragment != null) {
			this.fragment.loadAnswerMore();
		}
	}

	@Override
	public void loadAnswerComplete() {
		if (this.fragment != null) {
			this.fragment.loadAnswerComplete();
		}
	}

	@Override
	public void loadAnswerEmpty() {
		if (this.fragment != null) {
			this.fragment.loadAnswerEmpty();
		}
	}

	@Override
	public void deleteQuestion(boolean isSuccess) {
		if (this.fragment != null) {
			this.fragment.deleteQuestion(isSuccess);
		}
	}

	@Override
	public void questionFavError(boolean isFavorite) {
		if (this.fragment != null) {
			this.fragment.questionFavError(isFavorite);
		}
	}

	@Override
	public void error(String errorMsg) {
		// Errors skip the fragment and appear as a toast even if the fragment was never created.
		ToastUtils.show(errorMsg);
	}

	@Override
	public void loading(boolean loading) {
		if (this.fragment != null) {
			this.fragment.loading(loading);
		}
	}

	public QuestionDetailPresenter getPresenter() {
		return this.corePresenter;
	}

	/**
	 * Any answer event triggers a full refresh regardless of its content; delivery on the main
	 * thread lets the refresh touch views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommunityAnswerEvent(CommunityAnswerEvent event) {
		Log.ii("event ->" + event);
		this.corePresenter.onInitRefresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommunityQuestionEvent(CommunityQuestionEvent event) {
		Log.ii("event ->" + event);
		// Event types other than 2 and 3 are only logged.
		if (event.type == 2) {//刷新详情
			this.corePresenter.onInitRefresh();
		} else if (event.type == 3) {//关闭详情页
			this.finish();
		}
	}

	/**
	 * Unlike hideShare, this leaves hasShare unchanged and also hides the more button; each view
	 * is null-checked in case the current layout lacks it.
	 */
	public void hideAll() {
		View weixin = this.findViewById(R.id.question_detail_toolbar_weixin);
		View friend = this.findViewById(R.id.question_detail_toolbar_friend);
		View more = this.findViewById(R.id.question_detail_toolbar_more);
		if (weixin != null) {
			weixin.setVisibility(View.GONE);
		}
		if (friend != null) {
			friend.setVisibility(View.GONE);
		}
		if (more != null) {
			more.setVisibility(View.GONE);
		}
	}

	/**
	 * Clearing hasShare makes later more-button taps open the non-share dialog variants (8 or 10).
	 */
	public void hideShare() {
		this.hasShare = false;
		View weixin = this.findViewById(R.id.question_detail_toolbar_weixin);
		View friend = this.findViewById(R.id.question_detail_toolbar_friend);
		View more = this.findViewById(R.id.question_detail_toolbar_more);
		if (weixin != null) {
			weixin.setVisibility(View.GONE);
		}
		if (friend != null) {
			friend.setVisibility(View.GONE);
		}
		if (more != null) {
			Log.ii("show question_detail_toolbar_more");
			more.setVisibility(View.VISIBLE);
		}
		// The more button was just made visible and is hidden again here, so it stays visible only
		// for the user's own question.
		if (!this.corePresenter.isSelf()) {//不是自己的问题
			if (more != null) {
				Log.ii("show question_detail_toolbar_more");
				more.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Restores all three buttons whoever owns the question, and switches the more-button dialogs
	 * back to their share variants (7 or 9).
	 */
	public void showShare() {
		this.hasShare = true;
		View weixin = this.findViewById(R.id.question_detail_toolbar_weixin);
		View friend = this.findViewById(R.id.question_detail_toolbar_friend);
		View more = this.findViewById(R.id.question_detail_toolbar_more);
		if (weixin != null) {
			weixin.setVisibility(View.VISIBLE);
		}
		if (friend != null) {
			friend.setVisibility(View.VISIBLE);
		}
		if (more != null) {
			Log.ii("show question_detail_toolbar_more");
			more.setVisibility(View.VISIBLE);
		}
	}
}
