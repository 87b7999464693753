/*
 * Pairs a tapped answer with its ImageView so that one object carries both; neither field can
 * change after the constructor runs.
 */
package com.cyvozo.community.am.ui.community.model;

import android.widget.ImageView;

public class ClickBean {
    private CommunityHomeModel.Datum answers;
    private ImageView imageView;

    public CommunityHomeModel.Datum getAnswers() {
        return answers;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ClickBean(CommunityHomeModel.Datum answers, ImageView imageView){
        this.answers = answers;
        this.imageView = imageView;
    }

}
