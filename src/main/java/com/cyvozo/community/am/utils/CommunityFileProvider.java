/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.cyvozo.community.am.utils;

import android.support.v4.content.FileProvider;

public class CommunityFileProvider extends FileProvider {
}
