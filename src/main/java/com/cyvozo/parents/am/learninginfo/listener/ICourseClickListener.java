/*
 * Empty interface with no callbacks, so implementing it requires no methods.
 */
package com.cyvozo.parents.am.learninginfo.listener;

public interface ICourseClickListener {
}
