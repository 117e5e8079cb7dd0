/*
 * One registry per process, built lazily by getInstance. register stores a header under a name and
 * findByName returns it. Every method synchronizes, so registering and looking up from different
 * threads stay consistent.
 */
package com.uzmap.pkg.uzcore.refresh;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom pull-to-refresh headers, by the names that pages use.
 */
public final class PullRefreshRegistry {

    private static PullRefreshRegistry instance;

    private final Map<String, RefreshHeader> headers = new HashMap<String, RefreshHeader>();

    private PullRefreshRegistry() {
    }

    public static synchronized PullRefreshRegistry getInstance() {
        if (instance == null) {
            instance = new PullRefreshRegistry();
        }
        return instance;
    }

    public synchronized void register(String name, RefreshHeader header) {
        // A second register with the same name replaces the first header; a header stored under a
        // null name is never found, since findByName returns null for null.
        headers.put(name, header);
    }

    /**
     * Null when no header has that name.
     */
    public synchronized RefreshHeader findByName(String name) {
        return name != null ? headers.get(name) : null;
    }
}
