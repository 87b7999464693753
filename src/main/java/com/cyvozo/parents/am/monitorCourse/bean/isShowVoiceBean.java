package com.cyvozo.parents.am.monitorCourse.bean;

/**
 * RxBus event: show the lesson's top and bottom bars again.
 */
public class isShowVoiceBean {
}
