/*
 * Wraps one Android Bitmap given at construction; getBitmap returns that same reference, not a
 * copy.
 */
package com.cyvozo.community.am.ui.homepage.model;

import android.graphics.Bitmap;

public class SelectedMessage {

    private Bitmap mBitmap;

    public SelectedMessage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

}
