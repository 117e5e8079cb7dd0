/*
 * Gives callers a ConferenceService2: getService returns the eagerly built HttpConferenceService
 * singleton.
 */
package com.raldetra.net;

import com.raldetra.net.remote.HttpConferenceService;

public class ConferenceServiceProvider {
    public static ConferenceService2 getService(){
        return HttpConferenceService.getInstance();
    }
}
