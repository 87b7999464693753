/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.cyvozo.parents.am.learninginfo.model;

public class HistoryCourseModel {
}
