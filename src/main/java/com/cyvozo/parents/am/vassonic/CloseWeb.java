/*
 * Holds one flag, read through isBackHome, that makes WebViewActivity's back handling close the
 * screen instead of stepping back in page history.
 */
package com.cyvozo.parents.am.vassonic;

public class CloseWeb {

    @Override
    public String toString() {
        return "CloseWeb{" +
                "backHome=" + backHome +
                '}';
    }

    private boolean backHome;

    public boolean isBackHome() {
        return backHome;
    }
}
