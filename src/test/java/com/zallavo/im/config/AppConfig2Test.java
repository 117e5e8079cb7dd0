/*
 * Checks AppConfig2's feature switches: HIDE is not shown, while SHOW_LOCAL and FORCE_SHOW are. A
 * feature the config does not name counts as shown locally, search is enabled, and isHidden for
 * such a feature returns the default it is given.
 */
package com.zallavo.im.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM feature switches: what the product config hides stays hidden, the rest shows. */
@RunWith(RobolectricTestRunner.class)
public class AppConfig2Test {

    @Test
    public void localSwitchesShowUnlessHidden() {
        assertFalse(AppConfig2.isShown(EProduct.HIDE));
        assertTrue(AppConfig2.isShown(EProduct.SHOW_LOCAL));
        assertTrue(AppConfig2.isShown(EProduct.FORCE_SHOW));
        // A name missing from the config is shown.
        assertTrue(AppConfig2.isShownLocal("a_feature_the_config_does_not_name"));
        assertTrue(AppConfig2.isSearchEnabled());
        // For an unnamed feature, isHidden returns the default passed in, true here and false
        // below.
        assertTrue(AppConfig2.isHidden("a_feature_the_config_does_not_name", true));
        assertFalse(AppConfig2.isHidden("a_feature_the_config_does_not_name", false));
    }
}
