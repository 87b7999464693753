/*
 * An empty model type with no fields or methods.
 */
package com.cyvozo.parents.am.webview.bean;

public class H5GetMobileModel {
}
