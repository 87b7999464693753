/*
 * Declares an empty class that has no fields, methods or behaviour.
 */
package com.cyvozo.parents.am.reviewlesson.bean;

public class  CourseEvaluationStatus {
}
