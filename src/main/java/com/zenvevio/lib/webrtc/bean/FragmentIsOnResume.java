package com.zenvevio.lib.webrtc.bean;

/**
 * RxBus event: the call fragment resumed for the first time.
 */
public class FragmentIsOnResume {
}
