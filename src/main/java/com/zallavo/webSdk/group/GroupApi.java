/*
 * Callback GroupCacheManager calls to request a refresh of one group.
 */
package com.zallavo.webSdk.group;

public interface GroupApi {
    void updateGroup(long kkgid);
}
