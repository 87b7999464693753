package com.cyvozo.parents.am.citypicker;

import java.util.List;

/**
 * Fields are only read here. getC and getA return the stored lists themselves, so callers see null
 * if they were never filled.
 */
public class Province {
    /**
     * p : province name
     * c : cities of the province
     */

    private List<CBean> c;
    private String p;

    public String getP() {
        return p;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        /**
         * n : city name
         * a : areas of the city
         */

        private List<ABean> a;
        private String n;

        public String getN() {
            return n;
        }

        public List<ABean> getA() {
            return a;
        }

        public static class ABean {
            /**
             * s : area name
             */

            private String s;

            public String getS() {
                return s;
            }
        }
    }
}
