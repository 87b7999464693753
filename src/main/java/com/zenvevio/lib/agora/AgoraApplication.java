package com.zenvevio.lib.agora;

import java.io.File;

import io.agora.rtc.RtcEngine;

/**
 * Implemented by the app's Application: it owns the one RtcEngine and forwards the engine's
 * callbacks to the fragment set here.
 */
public interface AgoraApplication {

    /**
     * Creates the engine for vendorKey once; later calls keep the existing engine.
     */
    void setRtcEngine(String vendorKey);

    RtcEngine getRtcEngine();

    /**
     * The fragment that receives the engine callbacks from now on; null stops them.
     */
    void setEngineEventHandlerFragment(BaseEngineEventHandlerFragment fragment);

    /**
     * As Context.getExternalFilesDir, which every Application already has.
     */
    File getExternalFilesDir(String type);
}
