package com.cyvozo.parents.am.monitorCourse.bean;

/**
 * RxBus event: the play state of the lesson's video changed. CurrentLessonActivity receives it and
 * takes no action.
 */
public class VideoStateBean {
}
