package com.cyvozo.parents.am.learninginfoNew.model;

/**
 * this msg use for quit lesson detail page
 */
public class MsgQuitLessonDetail {
}
