/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package com.cyvozo.parents.am.learninginfo.model;

public class BookCourseInfoModel {
}
