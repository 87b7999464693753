package com.cyvozo.parents.am.homepage.model;

/**
 * @package com.cyvozo.parents.am.homepage.model
 */

public class FirstStartModel {

}
