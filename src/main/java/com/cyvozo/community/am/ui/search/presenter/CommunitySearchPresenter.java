/*
 * Connects the search screen to the search API and to the local search-history table.
 * getSearchResult sends the page size, page number and keyword using the schedulers from
 * RxSchedulersHelper. It passes the response or error to the view, and checks each time that a
 * view is still attached. The history methods use the SearchHistoryDao fetched from CommunityStore
 * on every call. queryAllHistory returns rows by descending id, and saveTop5 trims the table to
 * the five highest ids.
 */
package com.cyvozo.community.am.ui.search.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.cyvozo.community.am.base.dao.SearchHistoryDao;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.ui.search.db.SearchHistory;
import com.cyvozo.community.am.ui.search.model.CommunitySearchModel;
import com.cyvozo.community.am.ui.search.view.CommunitySearchView;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunitySearchPresenter extends MvpBasePresenter<CommunitySearchView> {

    private SearchHistoryDao getSearchHistoryDao() {
        return CommunityStore.getInstance().getSearchHistoryDao();
    }

    /*
     * 获取搜索结果数据
     */
    public void getSearchResult(int pageSize, int pageNo, String key, boolean pullToRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("keyword", key);
        // Only pull-to-refresh calls show the loading state; calls with pullToRefresh false show
        // none.
        if (getView() != null && pullToRefresh) {
            getView().showLoading(true);
        }

        CommunityRetrofitManager.getInstance()
                .getApi()
                .getSearchResult(map)
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<CommunitySearchModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSucceed(CommunitySearchModel responseInfo) throws Exception {
                        // The view may have detached while the request ran, so it is checked again
                        // inside the callback.
                        if (getView() != null) {
                            getView().setData(responseInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected boolean onHandlerErr(int errCode, String errMsg, boolean isNetWorkErr) {
                        if (getView() != null) {
                            // pullToRefresh is passed on so the view knows whether the failed load
                            // was a refresh.
                            getView().showError(new Throwable(errMsg), pullToRefresh);
                        }
                        return isNetWorkErr;
                    }
                });
    }

    public void insertHistory(SearchHistory searchHistory) {
        // insertOrReplace overwrites a row with the same key instead of adding a second one.
        getSearchHistoryDao().insertOrReplace(searchHistory);
    }

    public List<SearchHistory> queryAllHistory() {
        // Sorted by id descending, so higher ids come first.
        return getSearchHistoryDao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Id).list();
    }

    // Keeps only the 5 most recent history rows
    public void saveTop5() {
        StringBuilder sql = new StringBuilder();
        String sql_delete = "delete from ";
        String sql_not_in = "where _id not in(select _id from ";
        String sql_sort = "order by _id desc limit 5)";
        // For a table named T this builds "delete from T where _id not in(select _id from T order
        // by _id desc limit 5)". That deletes every row except the five with the highest _id, and
        // removes nothing when the table holds five or fewer rows.
        sql.append(sql_delete).append(getSearchHistoryDao().getTablename()).append(" ").append(sql_not_in).append(getSearchHistoryDao().getTablename()).append(" ").append(sql_sort);
        // Runs as raw SQL on the session's database rather than through the DAO's delete methods.
        getSearchHistoryDao().getSession().getDatabase().execSQL(sql.toString());
    }

    public void deleteHistory(SearchHistory searchHistory) {
        // greenDAO deletes the row matching this entity's key.
        getSearchHistoryDao().delete(searchHistory);
    }

    public void deleteAllHistory() {
        getSearchHistoryDao().deleteAll();
    }

}
