/*
 * Response body for a community search: a list of results, each with an id and a title, exposed
 * through getters only.
 */
package com.cyvozo.community.am.ui.search.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommunitySearchModel implements Serializable {

    private ArrayList<SearchResult> data;

    public ArrayList<SearchResult> getData() {
        return data;
    }


    public static class SearchResult {

        private Long id;

        private String title;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
