/*
 * Exposes a url and its app id for any item that can act as a link.
 */
package com.zallavo.im.model.workportal.item;

public interface LinkTarget {

    String getUrl();

    long getAppId();
}
