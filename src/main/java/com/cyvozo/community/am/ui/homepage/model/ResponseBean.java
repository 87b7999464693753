/*
 * Empty class: no fields, methods or interfaces, so instances carry no data.
 */
package com.cyvozo.community.am.ui.homepage.model;

public class ResponseBean {
}
