/*
 * Marker view for the Mosby MVP pattern, with no callbacks beyond those MvpView already declares.
 */
package com.cyvozo.parents.am.login.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface LoginNewView extends MvpView {

}
