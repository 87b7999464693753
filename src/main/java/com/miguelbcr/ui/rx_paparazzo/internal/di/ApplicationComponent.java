/*
 * Abstract factory for camera and gallery workers.
 */
package com.miguelbcr.ui.rx_paparazzo.internal.di;

import com.miguelbcr.ui.rx_paparazzo.workers.Camera;
import com.miguelbcr.ui.rx_paparazzo.workers.Gallery;

public abstract class ApplicationComponent {

    /**
     * Reads only the UI and the config from the module, and builds a new concrete component on
     * each call.
     */
    public static ApplicationComponent create(ApplicationModule applicationModule) {
        return new ApplicationComponentImpl(applicationModule.getUi(), applicationModule.getConfig());
    }

    public abstract Camera camera();


    public abstract Gallery gallery();

}
