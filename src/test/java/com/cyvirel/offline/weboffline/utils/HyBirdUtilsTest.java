/*
 * Pins down compareVersion(a, b), which is true only when b is newer than a, comparing
 * dot-separated segments as numbers.
 */
package com.cyvirel.offline.weboffline.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyBirdUtilsTest {

    @Test
    public void compareVersionIsNumericPerSegmentWhateverTheLengths() {
        // 10 is greater than 2 as a number, even though "10" sorts before "2" as text.
        assertTrue(HyBirdUtils.compareVersion("1.2", "1.10"));
        assertFalse(HyBirdUtils.compareVersion("1.10", "1.2"));
        assertFalse(HyBirdUtils.compareVersion("1.2", "1.2"));
        // A missing trailing segment counts as 0, so 1.2 equals 1.2.0.
        assertFalse(HyBirdUtils.compareVersion("1.2", "1.2.0"));
        assertTrue(HyBirdUtils.compareVersion("1.2", "1.2.1"));
        assertFalse(HyBirdUtils.compareVersion("1.2.1", "1.2"));
        assertTrue(HyBirdUtils.compareVersion("1.2.9", "1.3"));
        assertFalse(HyBirdUtils.compareVersion("2.0", "1.9.9"));
    }

    @Test
    public void compareVersionWithAMissingOrNonNumericSide() {
        // A null current version is older than any version, while an empty newer one is never
        // newer.
        assertTrue(HyBirdUtils.compareVersion(null, "1.0"));
        assertFalse(HyBirdUtils.compareVersion("1.0", ""));
        // the side with a non-numeric segment loses
        assertFalse(HyBirdUtils.compareVersion("1.0", "1.x"));
        assertTrue(HyBirdUtils.compareVersion("1.x.0", "1.0"));
    }

}
