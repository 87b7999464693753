/*
 * Empty response type with no fields to read.
 */
package com.cyvozo.community.am.ui.questiondetail.model;

public class ReportProblemsResponseModel {
}
