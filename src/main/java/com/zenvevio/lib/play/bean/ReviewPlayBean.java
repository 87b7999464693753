/*
 * Holds four public string fields and one boolean flag, with no behavior.
 */
package com.zenvevio.lib.play.bean;

public class ReviewPlayBean {

    public boolean hasalready;
    public String mp3dur;
    public String lessonUid;
    public String filestate;
    public String percent;


}
