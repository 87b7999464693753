/*
 * A greenDAO entity with an auto-assigned key and one text column.
 */
package com.cyvozo.community.am.ui.search.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 搜索历史（本地库 SEARCH_HISTORY）。同一搜索词只存一行，再次搜索时替换为最新。
 */
@Entity
public class SearchHistory {

    /**
     * Leave id null on insert so that greenDAO assigns it.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Under this unique constraint, a plain insert of a term already stored fails, so storing it
     * again needs a replace rather than an insert.
     */
    @Unique
    private String searchText;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String searchText) {
        this.id = id;
        this.searchText = searchText;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
