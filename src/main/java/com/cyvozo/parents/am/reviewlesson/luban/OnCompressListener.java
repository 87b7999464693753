package com.cyvozo.parents.am.reviewlesson.luban;

import java.io.File;

/**
 * Set the compress callback listener
 */
public interface OnCompressListener {
    /**
     * fire when start luban
     */
    void onStart();

    /**
     * fire when luban compress success
     *
     * @param file the file after compress
     */
    void onSuccess(File file);

    /**
     * fire when luban compress error
     *
     * @param e the current Throwable
     */
    void onError(Throwable e);
}
