/*
 * A process-wide map from address to parsed LinkResult sits in front of LinkParser. Only
 * successful results are stored, so failed pages are read again on the next fetch.
 */
package com.zallavo.webbase.link;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Link-card data by address: pages read once (LinkParser) are kept for the life of the process.
 */
public class LinkRepository {
    /**
     * A concurrent map because fetches run on io threads in parallel; entries are never removed.
     */
    private static final Map<String, LinkResult> cache = new ConcurrentHashMap<>();

    /**
     * The result read before for this address, else null.
     */
    public static LinkResult getCachedResult(String url) {
        return url == null ? null : cache.get(url);
    }

    /**
     * Reads the page on an io thread; a successful result is kept.
     */
    public static Observable<LinkResult> fetchLinkResult(final String url) {
        // A null url gets LinkParser's failed result and is never stored. Two fetches of the same
        // uncached address may both read the page, and the later put wins.
        return Observable.fromCallable(() -> {
            LinkResult cached = getCachedResult(url);
            if (cached != null) {
                return cached;
            }
            LinkResult result = LinkParser.parse(url);
            if (result.isSuccess()) {
                cache.put(url, result);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }
}
