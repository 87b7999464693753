/*
 * Wraps a single image path string set once in the constructor; there is no setter.
 */
package com.cyvozo.community.am.ui.homepage.model;

public class ImageMessage {

    private String imagePath;

    public ImageMessage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

}
