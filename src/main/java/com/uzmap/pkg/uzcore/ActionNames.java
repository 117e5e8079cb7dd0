/*
 * Keeps one process-wide table from action name to code, guarded by the class lock; handlers fill
 * it with register and callers read it with toCode.
 */
package com.uzmap.pkg.uzcore;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes of the named actions that pages may ask the engine for. The engine's action handlers
 * register their names here; a name that no handler registered has code -1.
 */
public final class ActionNames {

    private static final Map<String, Integer> CODES = new HashMap<String, Integer>();

    private ActionNames() {
    }

    public static synchronized void register(String name, int code) {
        // A repeated name replaces its earlier code.
        CODES.put(name, code);
    }

    public static synchronized int toCode(String name) {
        // A null name is handled like an unregistered one and yields -1.
        Integer code = name != null ? CODES.get(name) : null;
        return code != null ? code : -1;
    }
}
