/*
 * A BaseUrlProvider whose getBaseUrl returns null for every index and secure flag.
 */
package com.raldetra.net;

import com.zallavo.netbase.http.BaseUrlProvider;

public class NullHttpResponder implements BaseUrlProvider {

    @Override
    public String getBaseUrl(int index, boolean secure) {
        return null;
    }
}
