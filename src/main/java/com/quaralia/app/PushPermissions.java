/*
 * Holds custom permission names for push, messaging and push-provider access as string constants
 * in a nested holder class.
 */
package com.quaralia.app;

public final class PushPermissions {

    /**
     * All six share one package-style prefix and differ only in the last segment; as compile-time
     * constants they are inlined into callers, so changing one requires recompiling those callers.
     */
    public static final class Permissions {
        public static final String MESSAGE = "com.quaralia.workplatform.changchunzhjg.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.quaralia.workplatform.changchunzhjg.permission.MIPUSH_RECEIVE";

        public static final String C2D_MESSAGE = "com.quaralia.workplatform.changchunzhjg.permission.C2D_MESSAGE";

        public static final String PROCESS_PUSH_MSG = "com.quaralia.workplatform.changchunzhjg.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER = "com.quaralia.workplatform.changchunzhjg.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.quaralia.workplatform.changchunzhjg.permission.PUSH_WRITE_PROVIDER";
    }
}
