/*
 * Declares an empty model class with no fields or methods.
 */
package com.cyvozo.parents.am.bookfreecourse.model;

public class BookCourseStatus {
}
