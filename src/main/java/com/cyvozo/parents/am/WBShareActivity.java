/*
 * Inherits all behaviour from WBShareCallBackActivity unchanged and declares the subclass in this
 * app's package.
 */
package com.cyvozo.parents.am;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
