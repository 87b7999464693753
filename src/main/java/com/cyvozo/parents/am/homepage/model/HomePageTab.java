/*
 * Carries one public, mutable tab index that starts at 0.
 */
package com.cyvozo.parents.am.homepage.model;

/**
 * @package com.cyvozo.parents.am.homepage.model
 */

public class HomePageTab {

    public int tabIdx = 0;

}
