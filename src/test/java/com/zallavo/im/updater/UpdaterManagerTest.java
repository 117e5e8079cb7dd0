/*
 * Checks UpdaterManager's static version comparison and prompt rule without any screen; offer
 * builds an UpdaterResponse.UpdateInfo from JSON through Gson and leaves download_url out when url
 * is null.
 */
package com.zallavo.im.updater;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zallavo.im.net.http.response.UpdaterResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The self-updater's rule: which offered release is shown, and when. */
@RunWith(RobolectricTestRunner.class)
public class UpdaterManagerTest {

    private static UpdaterResponse.UpdateInfo offer(String version, int enforce, String url) {
        return new Gson().fromJson("{\"client_ver\":\"" + version + "\",\"enforce\":" + enforce
                + (url == null ? "" : ",\"download_url\":\"" + url + "\"") + "}", UpdaterResponse.UpdateInfo.class);
    }

    @Test
    public void newerVersionsCompareByNumberPerPart() {
        // Parts compare as numbers, not text: 10 is more than 9, so 2.10.0 is newer and 2.9.3 is
        // not newer than 2.10.0.
        assertTrue(UpdaterManager.isNewer("2.10.0", "2.9.3"));
        assertTrue(UpdaterManager.isNewer("3", "2.9.9"));
        assertTrue(UpdaterManager.isNewer("1.0.1", "1.0"));
        // An extra zero part adds nothing: 1.0.1 beats 1.0 but 1.0.0 does not, and an empty
        // version is not newer than 1.0.
        assertFalse(UpdaterManager.isNewer("1.0.0", "1.0"));
        assertFalse(UpdaterManager.isNewer("2.9.3", "2.10.0"));
        assertFalse(UpdaterManager.isNewer("", "1.0"));
    }

    @Test
    public void optionalUpdateOnceADayEnforcedAlwaysNothingWithoutUrlOrNewerVersion() {
        // now is ten intervals in, so both now - PROMPT_INTERVAL_MS and 0 are valid times in the
        // past.
        long now = 10 * UpdaterManager.PROMPT_INTERVAL_MS;
        long hourAgo = now - 60 * 60 * 1000L;
        assertTrue(UpdaterManager.shouldPrompt(offer("2.0", 0, "http://u/a.apk"), "1.9", "", 0, now));
        // The same optional 2.0 prompted an hour ago is held back; after a full interval it shows
        // again, and a newer 2.1 shows at once.
        assertFalse(UpdaterManager.shouldPrompt(offer("2.0", 0, "http://u/a.apk"), "1.9", "2.0", hourAgo, now));
        assertTrue(UpdaterManager.shouldPrompt(offer("2.0", 0, "http://u/a.apk"), "1.9", "2.0",
                now - UpdaterManager.PROMPT_INTERVAL_MS, now));
        assertTrue(UpdaterManager.shouldPrompt(offer("2.1", 0, "http://u/a.apk"), "1.9", "2.0", hourAgo, now));
        // An enforced offer shows regardless of the last prompt, but no URL, no newer version or
        // no offer at all means no prompt.
        assertTrue(UpdaterManager.shouldPrompt(offer("2.0", 1, "http://u/a.apk"), "1.9", "2.0", hourAgo, now));
        assertFalse(UpdaterManager.shouldPrompt(offer("2.0", 1, null), "1.9", "", 0, now));
        assertFalse(UpdaterManager.shouldPrompt(offer("1.9", 1, "http://u/a.apk"), "1.9", "", 0, now));
        assertFalse(UpdaterManager.shouldPrompt(null, "1.9", "", 0, now));
    }
}
