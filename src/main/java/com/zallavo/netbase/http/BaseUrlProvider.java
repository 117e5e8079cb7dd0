/*
 * A single lookup; what each index stands for is up to the implementation.
 */
package com.zallavo.netbase.http;

/**
 * Base address of a server by its index, with or without the secure scheme.
 */
public interface BaseUrlProvider {
    String getBaseUrl(int index, boolean secure);
}
