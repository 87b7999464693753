/*
 * Subclasses the support-library FileProvider without adding or overriding any behavior.
 */
package com.cyvozo.parents.am.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
