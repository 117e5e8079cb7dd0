/*
 * Plugs the file service into the extension lifecycle: every lifecycle callback except bindMPEvent
 * has an empty body. bindMPEvent initialises FileServiceInit with a config whose file service is a
 * new UserFileAdapter.
 */
package com.zallavo.im.webSdk.file;

import com.zallavo.fileservice.FileServiceConfig;
import com.zallavo.fileservice.FileServiceInit;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;

public class FileConfigManager extends ExtService {
    /**
     * Created at class load; the field is public and not final, so getInstance returns whatever
     * was assigned last.
     */
    public static FileConfigManager instance = new FileConfigManager();

    public static FileConfigManager getInstance() {
        return instance;
    }

    @Override
    public void onTransMsg(FunctionInfo info) {

    }

    @Override
    public void onLoginOver(boolean isSucc) {

    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void bindMPEvent() {
        // Each call builds a fresh UserFileAdapter, whose constructor looks up UserFileService
        // from KKClient at that moment.
        FileServiceInit.init(FileServiceConfig.builder()
                        .setFileService(new UserFileAdapter())
                        .build()
        );
    }
}
