// Replacement for the X5 web view's (com.tencent.smtt) GeolocationPermissionsCallback; hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
