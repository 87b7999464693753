package com.cyvozo.parents.am.monitorCourse.bean;

/**
 * RxBus event: the audio area of the live lesson is shown. CurrentLessonActivity receives it and
 * takes no action.
 */
public class IsShowAudioBean {
}
