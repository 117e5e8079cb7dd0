/*
 * Subclasses the support-library FileProvider without adding or overriding any behaviour.
 */
package com.zallavo.im.provider;

import android.support.v4.content.FileProvider;

public class CCFileProvider extends FileProvider {
}
