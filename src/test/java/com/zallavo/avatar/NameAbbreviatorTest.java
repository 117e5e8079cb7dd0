/*
 * Checks that text avatars keep at most two characters: the last two of a three-character name,
 * otherwise the first two, and empty stays empty.
 */
package com.zallavo.avatar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameAbbreviatorTest {

    @Test
    public void textAvatarsShowAtMostTwoCharacters() {
        assertEquals("三丰", NameAbbreviator.abbreviate("张三丰"));
        assertEquals("欧阳", NameAbbreviator.abbreviate("欧阳修文"));
        assertEquals("Al", NameAbbreviator.abbreviate("Alice"));
        assertEquals("ab", NameAbbreviator.abbreviate("ab中文名"));
        assertEquals("", NameAbbreviator.abbreviate(""));
    }
}
