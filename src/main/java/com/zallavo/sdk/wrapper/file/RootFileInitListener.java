/*
 * Callback that UserFile.init fires with the per-user root directory once its paths are built.
 */
package com.zallavo.sdk.wrapper.file;

import java.io.File;

public interface RootFileInitListener {

    void onRootDirReady(File rootDir);

}
