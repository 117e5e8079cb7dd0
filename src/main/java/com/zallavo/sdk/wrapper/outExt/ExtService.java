/*
 * Base for lifecycle listeners that splits a FunctionInfoHolder into one onTransMsg(FunctionInfo)
 * call per entry; subclasses override that per-item hook, which is empty by default.
 */
package com.zallavo.sdk.wrapper.outExt;

import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

public abstract class ExtService implements IServiceLifeCycle {
    @Override
    public void onTransMsg(FunctionInfoHolder functionInfos) {
        for (FunctionInfo functionInfo : functionInfos.getFunctionInfos()) {
            onTransMsg(functionInfo);
        }
    }

    public void onTransMsg(FunctionInfo functionInfo) {
    }
}
