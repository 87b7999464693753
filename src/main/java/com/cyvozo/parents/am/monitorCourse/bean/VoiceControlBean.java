package com.cyvozo.parents.am.monitorCourse.bean;

/**
 * RxBus event: whether the lesson sound now comes from an mp3 the teacher plays (Ismp3) or from
 * the live call.
 */
public class VoiceControlBean {
    public boolean Ismp3;
}
