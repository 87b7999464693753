/*
 * Empty response type for the share-report call; it carries no fields.
 */
package com.cyvozo.parents.am.umengshare.bean;

public class ReportShareBean {
}
