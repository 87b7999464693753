/*
 * One province entry from the bundled city data: p is the group label, c holds its cities, and
 * each CBean's n is a child label.
 */
package com.cyvozo.community.am.ui.citysetting.model;

import java.util.List;

public class Province {

    /**
     * p : 北京
     * c : [{"n":"北京"}]
     */

    private String p;
    private List<CBean> c;

    public String getP() {
        return p;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        /**
         * n : 北京
         */

        private String n;

        public String getN() {
            return n;
        }
    }
}
